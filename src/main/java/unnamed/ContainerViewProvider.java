package unnamed;

import android.view.ViewGroup;

public interface ContainerViewProvider {
    /**
     * Returns the container view.
     *
     * @return The ViewGroup
     */
    ViewGroup getContainerView();
}
