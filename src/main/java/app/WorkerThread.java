/*
 * A thread whose run method passes its Dispatcher to Dispatcher.runLoop.
 */
package app;

class WorkerThread extends Thread
{
  private final Dispatcher task;

  WorkerThread(Dispatcher task)
  {
    this.task = task;
  }

  public void run() {
    Dispatcher.runLoop(task);
  }
}
