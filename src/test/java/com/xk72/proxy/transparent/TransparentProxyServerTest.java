/*
 * Checks that a transparent handler takes its target from the Host header, as https, using 443
 * when the header gives no port.
 */
package com.xk72.proxy.transparent;

import static org.junit.Assert.assertEquals;

import com.xk72.proxy.Fields;
import com.xk72.proxy.ProxyEvent;
import com.xk72.proxy.ProxyException;

import org.junit.Test;

public class TransparentProxyServerTest {

	@Test
	public void resolvesTheTargetFromTheHostHeaderWithTheHttpsPortByDefault() throws ProxyException {
		assertEquals("https://shop.example.com:8443", resolve("shop.example.com:8443"));
		assertEquals("https://shop.example.com:443", resolve("shop.example.com"));
	}

	private static String resolve(String host) throws ProxyException {
		Fields header = new Fields();
		// The lowercase name is still found, because getField ignores case.
		header.addField("host", host);
		ProxyEvent event = new ProxyEvent(header);
		new TransparentProxyServer().handle(event, "/cart");
		return event.toLocation().toString();
	}

}
