/*
 * A named configuration node holding values, maps and lists keyed by each child's name. Adding a
 * child under an existing name replaces the earlier one.
 */
package orange.content.utils.plugin;

import java.util.HashMap;
import java.util.Map;

public class PropertyMap {

  private String name;
  private Map properties;

  public PropertyMap() {
    properties = new HashMap();
  }

  public PropertyMap(String name) {
    properties = new HashMap();
    this.name = name;
  }

  public void addProperty(PropertyValue value) {
    properties.put(value.getName(), value);
  }

  public void addProperty(PropertyMap map) {
    properties.put(map.getName(), map);
  }

  public void addProperty(PropertyList list) {
    properties.put(list.getName(), list);
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    // An unnamed map reports an empty name instead of null, so several unnamed maps added to one
    // parent share a single key.
    if(name == null)
    name = "";
    return name;
  }
}
