/*
 * Lists the gallery images held by the GalleryImagesLoader singleton. The adapter is built in
 * onCreate and attached to the list in onCreateView. Item clicks and bottom menu button clicks are
 * passed on to listeners kept in static fields. Because those fields are static, a listener set
 * through any instance serves all instances until it is replaced. Clicks that arrive while no
 * listener is set are ignored.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import net.drarimex.si.sol.ens.cv.handinjuryNative.adapter.GalleryImagesArrayAdapter;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.GalleryImagesLoader;

public class GalleryFragment extends Fragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private final String DEBUGTAG = "GalleryFragment";
    private ListAdapter mAdapter;
    private AbsListView mListView;
    /**
     * Static and volatile: the listeners are shared by every GalleryFragment, and a value written
     * on one thread is seen by others.
     */
    private static volatile AdapterView.OnItemClickListener mOnItemClickListener;
    private static volatile View.OnClickListener mOnClickListener;

    public GalleryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, which hands this adapter to the list view.
        mAdapter = new GalleryImagesArrayAdapter(getActivity(),
                GalleryImagesLoader.getInstance().getGalleryImages());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery,
                container, false);

        mListView = rootView.findViewById(R.id.gallery_list);
        mListView.setAdapter(mAdapter);
        // Item clicks go through this fragment, which forwards them to the shared static listener.
        mListView.setOnItemClickListener(this);
        final Button infoButton = rootView
                .findViewById(R.id.auva_bottom_menu_info_button);
        final Button homeButton = rootView
                .findViewById(R.id.auva_bottom_menu_home_button);
        final Button notrufButton = rootView
                .findViewById(R.id.auva_bottom_menu_notruf_button);
        infoButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        notrufButton.setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Reads the static field, so it uses whichever listener was set most recently through any
        // instance.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(parent, view, position, id);
        }

    }

    @Override
    public void onClick(View view) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
    }

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        // Writes the static field, which changes the click handling of every GalleryFragment, not
        // just this one.
        GalleryFragment.mOnClickListener = mOnClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        GalleryFragment.mOnItemClickListener = mOnItemClickListener;
    }
}
