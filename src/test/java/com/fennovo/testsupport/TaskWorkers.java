/*
 * Runs a Task's compute() on its own thread and waits until that thread blocks in Object.wait,
 * failing after about five seconds.
 */
package com.fennovo.testsupport;

import unnamed.Task;

import static org.junit.Assert.fail;

/** Runs a task's compute() on a thread of its own, as the executor's worker does. */
public final class TaskWorkers {

	private TaskWorkers() {
	}

	/** Starts compute() on a new thread; out[0] gets its result or exception. */
	public static Thread computeOnWorker(Task<?> task, Object[] out) {
		Thread worker = new Thread(() -> {
			try {
				out[0] = task.compute();
			} catch (Exception e) {
				// An Error is not caught and leaves out[0] unset.
				out[0] = e;
			}
		});
		worker.start();
		return worker;
	}

	/** Until the thread waits on a monitor (answers come on the main looper, which stays still meanwhile). */
	public static void awaitWaiting(Thread worker) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			StackTraceElement[] stack = worker.getStackTrace();
			// Counts only a WAITING thread whose top frame is wait, not one parked elsewhere, and
			// tries 500 times at 10 ms.
			if (worker.getState() == Thread.State.WAITING && stack.length > 0 && stack[0].getMethodName().equals("wait")) return;
			Thread.sleep(10);
		}
		fail("never waited");
	}
}
