/*
 * Abstract base for video fragments that leaves showing, hiding and rendering to subclasses and
 * keeps a listener the host sets to receive channel and mode requests. Both setResizeMode
 * overloads pass the chosen mode straight to setRender.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import java.util.List;

public abstract class VideoFragment extends MyFragment
{
    /**
     * Null until setCommunicateListener is called.
     */
    public CommunicateListener communicateListener;
    /**
     * Starts at index 0, with resolutions null until something assigns them.
     */
    public int current_resolution = 0;
    public String[] resolutions = null;
    /**
     * Null until setVisibleStatus is called.
     */
    private VisibleStatus visibleStatus;

    public VisibleStatus getVisibleStatus()
    {
        return this.visibleStatus;
    }

    public abstract void hide(boolean hide);

    public abstract void hideAll();

    /**
     * Subclasses that don't override this always report the info bar as visible.
     */
    public boolean isInfoBarVisible()
    {
        return true;
    }

    public abstract List<String> getResizeModes();

    public void setCommunicateListener(CommunicateListener communicateListener)
    {
        this.communicateListener = communicateListener;
    }

    public abstract void setRender(int render);

    /**
     * Resize mode picked from getResizeModes(); applied through setRender.
     */
    public void setResizeMode(int mode)
    {
        setRender(mode);
    }

    /**
     * Same as setResizeMode(int); the flag is not used.
     */
    public void setResizeMode(int mode, boolean flag)
    {
        setRender(mode);
    }

    public void setVisibleStatus(VisibleStatus visibleStatus)
    {
        this.visibleStatus = visibleStatus;
    }

    public abstract void showAll();

    public interface CommunicateListener
    {
        void enterTransparentMode();

        void enterVideoMode();

        void gotoNextChannel();

        void gotoPreviousChannel();
    }


}
