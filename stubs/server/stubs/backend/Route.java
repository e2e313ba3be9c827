package stubs.backend;

/** Stand-in part: one request of the app's backend (see Backend, Routes). */
public interface Route {

	Reply handle(Call call) throws Exception;
}
