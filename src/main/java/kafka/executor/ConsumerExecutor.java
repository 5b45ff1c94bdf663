package kafka.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the consumers' forwarding work and retries on a thread pool shared by all consumers.
 */
public class ConsumerExecutor {

    private static final @NotNull Logger logger = LoggerFactory.getLogger(ConsumerExecutor.class);
    private final @NotNull ExecutorService executorService;

    public ConsumerExecutor(final int threads) {
        this.executorService = Executors.newFixedThreadPool(threads);
    }

    /**
     * A task that throws is logged with the topic and name it ran for; the pool goes on.
     */
    public void submit(final @NotNull Runnable task, final @NotNull String topic, final @NotNull String name) {
        executorService.execute(() -> {
            try {
                task.run();
            } catch (final Throwable throwable) {
                logger.error("Forwarding the message on topic '{}' for '{}' failed.", topic, name, throwable);
            }
        });
    }

    public void shutdown() {
        executorService.shutdown();
    }
}
