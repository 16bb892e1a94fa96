// Stand-in for Jade's IWailaPlugin: the jade entrypoint type.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {
    }
}
