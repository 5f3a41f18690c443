package orange.content.utils.plugin;

/**
 * Leaf of the property tree: a named value held in a PropertyMap or PropertyList.
 */
public class PropertyValue {

  private String name;
  private String value;

  public PropertyValue(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }
}
