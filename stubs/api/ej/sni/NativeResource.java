package ej.sni;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.LongConsumer;

/**
 * Stand-in for the device VM's native resources: once an owner is collected, the close function
 * that an id names is called on its resource. The stand-in natives register their close functions.
 */
public class NativeResource {

	/**
	 * Close functions by id.
	 */
	public static final Map<Long, LongConsumer> CLOSE_FUNCTIONS = new ConcurrentHashMap<>();

	private static final ReferenceQueue<Object> COLLECTED = new ReferenceQueue<>();

	private static final Set<Resource> OPEN = ConcurrentHashMap.newKeySet();

	private static class Resource extends PhantomReference<Object> {
		final long resource;
		final long closeFunction;

		Resource(long resource, long closeFunction, Object owner) {
			super(owner, COLLECTED);
			this.resource = resource;
			this.closeFunction = closeFunction;
		}
	}

	static {
		Thread closer = new Thread(() -> {
			while (true) {
				try {
					Resource r = (Resource) COLLECTED.remove();
					OPEN.remove(r);
					CLOSE_FUNCTIONS.get(r.closeFunction).accept(r.resource);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "NativeResource closer");
		closer.setDaemon(true);
		closer.start();
	}

	/**
	 * Closes resource with the close function of that id once owner is collected.
	 */
	public static void closeOnGC(long resource, long closeFunction, Object owner) {
		OPEN.add(new Resource(resource, closeFunction, owner));
	}
}
