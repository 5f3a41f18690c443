/*
 * An ordered, named collection of configuration entries, whose items may be values, maps or nested
 * lists.
 */
package orange.content.utils.plugin;

import java.util.ArrayList;
import java.util.List;

public class PropertyList {

  private String name;
  private List properties;

  public PropertyList(String name) {
    // Items keep their insertion order and duplicates are kept, whereas PropertyMap replaces
    // entries that share a name.
    properties = new ArrayList();
    this.name = name;
  }
  public void addProperty(PropertyValue value) {
    properties.add(value);
  }

  public void addProperty(PropertyMap map) {
    properties.add(map);
  }

  public void addProperty(PropertyList list) {
    properties.add(list);
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
