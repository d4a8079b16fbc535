/*
 * Hands posted objects to handle() on a worker thread: post() and stop() wake next(), which
 * runLoop calls until it returns null. configure() must come before start(), and start() records
 * its caller as owner. Once that thread has ended and the queue is empty, the worker stops.
 */
package app;

/**
 * Worker queue: objects posted to it are handed, in order, to handle() on its own
 * worker thread. The worker ends when stopped, or when the thread that started it
 * has ended and nothing is left to handle.
 */
abstract class Dispatcher
{
  static boolean stopped;

  private final Stack queue = new VectorStack();
  private String name = "";
  private Thread owner;
  private boolean halted;

  Dispatcher configure(String name)
  {
    this.name = name;
    return this;
  }

  Dispatcher start()
  {
    owner = Thread.currentThread();
    WorkerThread worker = new WorkerThread(this);
    worker.setName(name);
    worker.start();
    return this;
  }

  synchronized void post(Object item)
  {
    queue.push(item);
    notifyAll();
  }

  synchronized void stop()
  {
    halted = true;
    stopped = true;
    notifyAll();
  }

  private synchronized Object next() throws InterruptedException
  {
    // The 200 ms timeout rechecks owner.isAlive(), since a thread's end sends no notify.
    while (queue.isEmpty() && !halted && owner.isAlive()) {
      wait(200);
    }
    // After stop(), null comes back even with items still queued, so those items are never
    // handled.
    return halted || queue.isEmpty() ? null : queue.pop();
  }

  static void runLoop(Dispatcher dispatcher)
  {
    try {
      for (Object item = dispatcher.next(); item != null; item = dispatcher.next()) {
        dispatcher.handle(item);
      }
    } catch (InterruptedException e) {
      // the worker ends
    }
  }

  protected abstract void handle(Object item);
}
