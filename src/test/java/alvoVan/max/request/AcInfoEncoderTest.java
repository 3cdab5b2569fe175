package alvoVan.max.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AcInfoEncoderTest {

	@Test
	public void apParameterRoundTripsAndNeedsNoUrlEscaping() {
		String info = "80012345,密码 pw";
		String ap = AcInfoEncoder.encode(AcInfoEncoder.encrypt(info));
		assertTrue(ap, ap.matches("[A-Za-z0-9_-]+"));
		assertEquals(info, AcInfoEncoder.decrypt(AcInfoEncoder.decode(ap)));
	}
}
