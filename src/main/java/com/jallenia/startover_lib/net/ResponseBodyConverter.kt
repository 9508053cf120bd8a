/*
 * Parses a Retrofit response body into T. It reads the whole body as a string, then runs it
 * through a Gson TypeAdapter.
 */
package com.jallenia.startover_lib.net

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.IOException
import java.io.StringReader

class ResponseBodyConverter<T> : Converter<ResponseBody, T> {
    private val gson: Gson
    private val adapter: TypeAdapter<T>

    constructor(gson: Gson, adapter: TypeAdapter<T>) {
        this.gson = gson
        this.adapter = adapter
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        val response: String = value.string()

        val jsonReader = gson.newJsonReader(StringReader(response))

        // The finally block closes the body and the reader whether the read succeeds or throws.
        try {
            return adapter.read(jsonReader)
        } finally {
            value.close()
            jsonReader.close()
        }
    }
}
