package z1;

import l1.LoadOptions;
import n1.LoadedResource;

/** Converts a loaded resource into another. */
public interface ResourceConverter {

    LoadedResource convert(LoadedResource resource, LoadOptions options);
}
