/*
 * Displays the third introduction page by inflating fragment_intro3, with no further logic.
 */
package album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import mahi.gallery.R;


public class IntroFragment3 extends Fragment {

    /**
     * Holds the inflated root, replaced each time onCreateView runs.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_intro3, container, false);
        return view;
    }

}
