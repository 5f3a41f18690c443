/*
 * Describes an expected configuration shape as a tree. Each node has a name, a DescriptorType and
 * child descriptors keyed by their names, and Validator walks those children through
 * getDescriptors.
 */
package orange.content.utils.plugin;

import java.util.HashMap;
import java.util.Map;

public class Descriptor {

  private Map descriptors;
  private String name;
  private DescriptorType type;

  public Descriptor() {
    descriptors = new HashMap();
  }

  public Descriptor(DescriptorType type, String name) {
    descriptors = new HashMap();
    this.type = type;
    this.name = name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setDescriptorType(DescriptorType type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public Map getDescriptors() {
    // Returns the live map, so changes made by callers affect this descriptor.
    return descriptors;
  }

  public DescriptorType getDescriptorType() {
    return type;
  }

  public void addDescriptor(Descriptor descriptor) {
    // Adding a child under a name that is already present replaces the earlier child.
    descriptors.put(descriptor.getName(), descriptor);
  }

  public boolean hasDescriptor(String name) {
    if(descriptors.containsKey(name))
    return true;
    return false;
  }

  public boolean hasDescriptors() {
    if(descriptors.size() > 0)
    return true;
    return false;
  }
}
