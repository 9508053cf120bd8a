package com.jallenia.startover_lib.net

/** The main service's calls ([apiService]); none is called yet. */
interface ApiService
