/*
 * Build it with newInstance, which stores the URL in the arguments bundle; onViewCreated reads the
 * URL back and loads it with Glide, tied to this fragment's lifecycle. The arguments survive the
 * fragment being recreated, which a constructor parameter would not.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/** One page of the image browser: the image at its URL. */
class HeadImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_head_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val image = view.findViewById<ImageView>(R.id.iv_head_image)
        // requireArguments throws if the fragment was created without arguments.
        Glide.with(this).load(requireArguments().getString("url")).into(image)
    }

    companion object {
        fun newInstance(url: String): HeadImageFragment = HeadImageFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }
}
