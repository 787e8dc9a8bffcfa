/*
 * Drives HeldSslEvents by hand, the way a proxy would. A relay thread for a host that matches
 * *.example.com blocks inside handle until releaseMatching frees it. A host that does not match
 * goes on at once on the main thread. A TransparentProxyServer takes its target from the Host
 * header. The main thread polls the relay's state, so the release is sent only after the relay has
 * begun to wait.
 */
import com.xk72.net.HostSpec;
import com.xk72.proxy.Fields;
import com.xk72.proxy.ProxyEvent;
import com.xk72.proxy.ssl.hold.HeldSslEvents;
import com.xk72.proxy.transparent.TransparentProxyServer;

import java.util.List;

/**
 * Plays the proxy: holds an SSL connection, releases it, and resolves a transparent target.
 */
public class HoldExample {

	public static void main(String[] args) throws Exception {
		// Port -1 lets the spec match any port.
		List<HostSpec> targets = List.of(new HostSpec("*.example.com", -1));
		HeldSslEvents events = new HeldSslEvents();
		events.setTargets(targets);
		events.setEnabled(true);

		ProxyEvent held = new ProxyEvent(new Fields());
		// handle blocks while the event is held, so it runs on its own thread and the main thread
		// stays free to release it.
		Thread relay = new Thread(() -> {
			try {
				events.handle(held, "www.example.com:443");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		relay.start();
		// WAITING means the relay sits in awaitRelease. Checking isAlive also ends the loop if the
		// relay finishes without being held.
		while (relay.isAlive() && relay.getState() != Thread.State.WAITING) {
			Thread.sleep(10);
		}
		System.out.println("held " + held.toLocation() + ": " + relay.isAlive());
		events.releaseMatching(targets);
		relay.join();
		System.out.println("released, went on: " + !relay.isAlive());

		ProxyEvent other = new ProxyEvent(new Fields());
		events.handle(other, "www.example.org:443");
		System.out.println("not held, went on at once: " + other.toLocation());

		Fields header = new Fields();
		header.addField("Host", "shop.example.com:8443");
		ProxyEvent transparent = new ProxyEvent(header);
		// The target comes from the Host header, not from the path passed here.
		new TransparentProxyServer().handle(transparent, "/");
		System.out.println("transparent target: " + transparent.toLocation());
	}

}
