// Stand-in for MVPArt's IRepositoryManager (me.jessyan.art.mvp), written from program A's callers.
package me.jessyan.art.mvp;

public interface IRepositoryManager {
    /** A new repository of this class, made with its (IRepositoryManager) constructor. */
    <T extends IModel> T createRepository(Class<T> repository);

    /** The Retrofit service of this interface on the configured base address, made once. */
    <T> T createRetrofitService(Class<T> service);
}
