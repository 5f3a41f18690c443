package orange.content.utils.plugin;

import java.util.Map;

import orange.content.utils.exception.PluginException;

/**
 * Base for plugins. Configuration is stored through setup, and getDescriptor describes the
 * configuration the plugin expects.
 */
public abstract class Plugin {

  private Map properties;

  /**
   * Records the given configuration properties.
   *
   * @param properties Map of configuration properties.
   */
  public void setup(Map properties) {
    this.properties = properties;
  }

  /**
   * Performs the plugin's processing on the given object.
   */
  public abstract void invoke(Object object) throws PluginException;

  public abstract Descriptor getDescriptor();
}
