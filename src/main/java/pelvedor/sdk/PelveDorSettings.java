package pelvedor.sdk;

/**
 * Settings an app passes to the SDK at initialization.
 */
public class PelveDorSettings {
}
