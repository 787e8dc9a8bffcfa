package com.xk72.proxy.transparent;

import static org.junit.Assert.assertEquals;

import com.xk72.proxy.Fields;
import com.xk72.proxy.ProxyEvent;
import com.xk72.proxy.ProxyException;

import org.junit.Test;

public class TransparentProxyServerTest {

	@Test
	public void resolvesTheTargetFromTheHostHeader() throws ProxyException {
		ProxyEvent event = request("shop.example.com:8443");
		new TransparentProxyServer().handle(event, "/cart");
		assertEquals("shop.example.com", event.getHost());
		assertEquals(8443, event.getPortOrDefault());
	}

	@Test
	public void aHostWithoutAPortMeansTheHttpsPort() throws ProxyException {
		ProxyEvent event = request("shop.example.com");
		new TransparentProxyServer().handle(event, "/");
		assertEquals("shop.example.com", event.getHost());
		assertEquals(443, event.getPortOrDefault());
	}

	private static ProxyEvent request(String host) {
		Fields header = new Fields();
		header.addField("host", host);
		return new ProxyEvent(header);
	}

}
