package net.drarimex.si.sol.ens.cv.handinjuryNative.Callbacks;

import net.drarimex.si.sol.ens.cv.handinjuryNative.data.ContentToLoad;

/**
 * callback interface to load a new content
 */
public interface ContentChangeEventHandler
{
    /**
     * load content as requested and pass on to the main activity (acts as view controller)
     * @param content object to describe the content to load
     */
    void onChangeContentEvent(ContentToLoad content);
}
