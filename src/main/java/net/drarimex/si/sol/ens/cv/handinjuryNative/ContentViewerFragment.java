/*
 * Shows a Page whose content is picked by ContentToLoad requests, and keeps a stack of earlier
 * requests so the user can step back. loadContent and moveBack change the current request and
 * start a contentLoader task. The task fills the Page on a worker thread, then draws it on the UI
 * thread using the inflater and root view saved in onCreateView. onCreateView registers the
 * fragment with GlobalParams, so change events from elsewhere reach loadContent through
 * onChangeContentEvent. Clicks on the bottom menu buttons are passed on to an outside listener.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.util.Stack;

import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;
import net.drarimex.si.sol.ens.cv.handinjuryNative.Callbacks.ContentChangeEventHandler;
import net.drarimex.si.sol.ens.cv.handinjuryNative.data.ContentToLoad;
import net.drarimex.si.sol.ens.cv.handinjuryNative.pagerender.Page;

public class ContentViewerFragment extends Fragment implements
        ContentChangeEventHandler, View.OnClickListener {

    private static final String DEBUGTAG = "ContenViewerFragment";
    private View mRootView;
    private View.OnClickListener mOnClickListener = null;

    /**
     * One Page for the life of the fragment; every loader task fills and redraws this same object.
     */
    private Page Content = null;
    private LayoutInflater mInflator = null;
    private ContentToLoad currentPage = null;
    /**
     * Requests shown before the current one, newest on top; currentPage itself is never on the
     * stack while it is shown.
     */
    private Stack<ContentToLoad> PageHistory = null;

    public ContentViewerFragment() {
        super();
        Content = new Page();
        PageHistory = new Stack<ContentToLoad>();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_contentviewer,
                container, false);
        mInflator = inflater;
        GlobalParams.getInstance().setContentChanger(this);
        final Button infoButton = mRootView
                .findViewById(R.id.auva_bottom_menu_info_button);
        final Button homeButton = mRootView
                .findViewById(R.id.auva_bottom_menu_home_button);
        final Button notrufButton = mRootView
                .findViewById(R.id.auva_bottom_menu_notruf_button);
        infoButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        notrufButton.setOnClickListener(this);

        // Only the history is emptied here; currentPage is kept, so a new request equal to it is
        // still skipped by loadContent.
        PageHistory.clear();
        return mRootView;
    }

    /**
     * Example: with A shown, loadContent(B) pushes A and loads B; a second loadContent(B) does
     * nothing, because the check relies on ContentToLoad.equals.
     */
    public void loadContent(ContentToLoad newPage) {

        if (currentPage == null) {
            currentPage = newPage;
            new contentLoader().execute(newPage);
        } else {

            if (!currentPage.equals(newPage)) {
                PageHistory.push(currentPage);
                currentPage = newPage;
                new contentLoader().execute(newPage);
            }
        }

    }

    /**
     * Returns true and reloads the popped request when history exists. Otherwise it returns false
     * and clears currentPage, so the next loadContent loads without pushing anything.
     */
    public boolean moveBack() {

        boolean ret = false;
        if (!PageHistory.isEmpty()) {
            ret = true;

            currentPage = PageHistory.pop();
            new contentLoader().execute(currentPage);

        } else {
            currentPage = null;
        }
        return ret;

    }

    public void clearStack() {

        currentPage = null;
        // Swaps in a new empty stack rather than clearing the old one; together with the null
        // currentPage, the next request starts a fresh history.
        PageHistory = new Stack<ContentToLoad>();

    }

    private class contentLoader extends AsyncTask<ContentToLoad, Void, Void> {

        @Override
        protected Void doInBackground(ContentToLoad... params) {

            if (params[0] != null) {
                // A type that matches no case leaves the Page unchanged, but onPostExecute still
                // redraws it.
                switch (params[0].getTypeOfContentToLoad()) {

                    case ContentToLoad.LOAD_CATEGORY:

                        loadCategories();

                        break;
                    case ContentToLoad.LOAD_SUB_CATEGORY:

                        loadPageSubCategories(params[0].getPageNumber());
                        break;
                    case ContentToLoad.LOAD_PAGE:

                        loadPage(params[0].getPageNumber());
                        break;
                }
            }
            System.gc();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void result) {

            // Runs on the UI thread after doInBackground and needs mInflator and mRootView from
            // onCreateView to be set.
            Content.onDraw(mInflator, mRootView);
            super.onPostExecute(result);

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    private void loadCategories() {

        Content.loadCategory();

    }

    private void loadPage(int position) {

        Content.loadPage(position);

    }

    private void loadPageSubCategories(int position) {

        Content.loadSubCategory(position);

    }

    /**
     * Called through the GlobalParams registration; behaves exactly like a direct loadContent
     * call.
     */
    public void onChangeContentEvent(ContentToLoad contentToLoad) {

        loadContent(contentToLoad);

    }

    @Override
    public void onClick(View view) {
        // When no listener is set, bottom menu clicks are dropped.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
    }

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void deleteOnClickListener() {
        this.mOnClickListener = null;
    }
}
