package orange.content.utils.plugin;

/**
 * A fixed set of descriptor kinds. The private constructor means only MAP, LIST and VALUE are ever
 * created, so instances can be compared with ==.
 */
public final class DescriptorType {

  private String type;

  private DescriptorType(String type) {
    this.type = type;
  }

  public static DescriptorType MAP = new DescriptorType("map");
  public static DescriptorType LIST = new DescriptorType("list");
  public static DescriptorType VALUE = new DescriptorType("value");

  public String toString() {
    return type;
  }

}
