/*
 * Block screen that inflates the simple_block layout and only runs BlockScreen's default setup
 * when its view is created.
 */
package app.survey2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calrelor.rewards.R;

public class SimpleBlockView extends BlockScreen {

    @Override
    public int getLayout() {
        return R.layout.simple_block;
    }

    @Override
    public void onViewCreated(ViewGroup container, LayoutInflater inflater) {
        super.onViewCreated(container, inflater);
    }
}
