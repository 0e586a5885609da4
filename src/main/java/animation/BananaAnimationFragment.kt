/*
 * Shows a full-screen Lottie animation over a background color resource that newInstance stores in
 * the arguments bundle. The view is inflated in onCreateView, the animation view is found and
 * started in onViewCreated, and it is stopped and hidden in onDestroyView.
 */
package animation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.calrelor.rewards.R

class BananaAnimationFragment : Fragment() {

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_banana_animation, container, false).apply {
            // This step is skipped when the fragment has no activity, which leaves the layout's
            // own background in place.
            activity?.let { background = ContextCompat.getDrawable(it, backgroundColor) }
            // Consume all touches so they don't reach the views underneath
            setOnTouchListener { _, _ -> true }
        }
    }

    override fun onDestroyView() {
        animationView?.cancelAnimation()
        animationView?.visibility = View.GONE
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is kept in a field so that onDestroyView can cancel the animation started here.
        animationView = view.findViewById(R.id.lottieView)
        animationView?.setRenderMode(RenderMode.SOFTWARE)
        animationView?.enableMergePathsForKitKatAndAbove(true)
        animationView?.playAnimation()
    }

    private var animationView: LottieAnimationView? = null

    val backgroundColor: Int
        get() = arguments?.getInt("background") ?: R.color.white

    companion object {

        fun newInstance(@ColorRes bg: Int): BananaAnimationFragment {
            return BananaAnimationFragment().apply {
                arguments = Bundle().apply {
                    putInt("background", bg)
                }
            }
        }
    }
}
