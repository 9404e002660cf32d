/*
 * Stand-in for the crash-reporting SDK's group of kits (not rebuilt).
 */
package unnamed;

import java.util.Collection;

public interface DependentKit {
    Collection<? extends KitBase> getDependencies();
}
