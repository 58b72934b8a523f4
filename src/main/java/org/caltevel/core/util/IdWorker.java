package org.caltevel.core.util;

/**
 * Unique long ids: milliseconds since 2020-01-01 shifted left by 12 bits, plus a sequence within
 * the millisecond.
 */
public class IdWorker {

	private static final long EPOCH = 1577836800000L;
	private static final IdWorker INSTANCE = new IdWorker();

	private long lastTime = -1;
	private long sequence;

	public static IdWorker getInstance() {
		return INSTANCE;
	}

	public synchronized long nextId() {
		long time = System.currentTimeMillis();
		if (time <= lastTime) {
			time = lastTime;
			sequence = (sequence + 1) & 0xFFF;
			if (sequence == 0) {
				time = ++lastTime;
			}
		} else {
			sequence = 0;
		}
		lastTime = time;
		return ((time - EPOCH) << 12) | sequence;
	}
}
