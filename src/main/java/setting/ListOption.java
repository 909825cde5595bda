package setting;

import java.util.List;

/**
 * A setting that holds a list of settings.
 */
public interface ListOption {

    List<Setting> getItems();
}
