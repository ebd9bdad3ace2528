/*
 * Plain JUnit test that sets Timer's seconds field directly and checks getTime's units. 65 gives
 * "1 min 5 secs", while exactly 60 stays "60 secs".
 */
package com.zenderia.smartantivirus.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimerTest {

	private static String time(int seconds) {
		Timer timer = new Timer();
		timer.seconds = seconds;
		return timer.getTime();
	}

	@Test
	public void getTimeUsesSingularAndPluralUnits() {
		assertEquals("1 sec", time(1));
		assertEquals("60 secs", time(60));
		assertEquals("1 min 5 secs", time(65));
		assertEquals("2 mins 5 secs", time(125));
		assertEquals("1 hr 2 min 5 secs", time(3725));
		assertEquals("2 hrs 2 mins 5 secs", time(7325));
	}
}
