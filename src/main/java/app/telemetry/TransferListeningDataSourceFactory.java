/*
 * Wraps a DefaultDataSource.Factory so that every source it creates reports its transfers to the
 * owner's transferListener.
 */
package app.telemetry;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;

public final class TransferListeningDataSourceFactory implements DataSource.Factory {
   public final DefaultDataSource.Factory upstream;
   public final ExoPlayerEngine owner;

   public TransferListeningDataSourceFactory(DefaultDataSource.Factory upstream, ExoPlayerEngine owner) {
      super();
      this.upstream = upstream;
      this.owner = owner;
   }

   @Override
   public final DataSource createDataSource() {
      DefaultDataSource.Factory base = this.upstream;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(base, "$base");
      ExoPlayerEngine task = this.owner;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "this$0");
      DefaultDataSource source = base.createDataSource();
      // The listener is attached before the source is returned, so it is already registered when
      // the caller first opens or reads from the source.
      source.addTransferListener(task.transferListener);
      return source;
   }
}
