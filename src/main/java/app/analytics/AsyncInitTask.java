/*
 * A Callable that, when enabled, schedules a SettingsTask on the settings controller's own
 * executor and always returns null, so callers get no result to wait on.
 */
package app.analytics;

import app.scheduling.AsyncTaskSettings;

import async.TaskCompletionSource;

import app.support.MultiTaskRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import settings.SettingsController;
import settings.SettingsTask;
import settings.TaskExecutors;

public final class AsyncInitTask implements Callable {
   public final boolean enabled;
   public final AsyncTaskSettings isAlreadyExists;
   public final SettingsController settings;

   public AsyncInitTask(boolean enabled, SettingsController settings, AsyncTaskSettings isAlreadyExists) {
      this.enabled = enabled;
      this.settings = settings;
      this.isAlreadyExists = isAlreadyExists;
   }

   @Override
   public final Object call() {
      // When disabled, nothing is scheduled and call returns null at once.
      if (this.enabled) {
         SettingsTask settingsTask = new SettingsTask(this.settings, 2, this.isAlreadyExists);
         ExecutorService executorService = TaskExecutors.executorService;
         TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
         Executor executor = this.settings.executor;
         // The runnable gets the same executor it is submitted to, plus the fresh completion
         // source. call returns without waiting for it to run.
         executor.execute(new MultiTaskRunnable(settingsTask, executor, taskCompletionSource, 13));
      }
      return null;
   }
}
