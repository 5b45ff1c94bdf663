#!/usr/bin/env bash
# Starts the example's Kafka broker on localhost:9092 (KRaft, one node) from Maven Central's
# org.apache.kafka:kafka_2.13; its data stays in example/kafka/data. Stop it with Ctrl-C.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q dependency:build-classpath -Dmdep.outputFile=classpath.txt
classpath=$(cat classpath.txt)
if [ ! -f data/meta.properties ]; then
    java -cp "$classpath" kafka.tools.StorageTool format --standalone -c server.properties \
        -t "$(java -cp "$classpath" kafka.tools.StorageTool random-uuid)"
fi
echo "Starting the Kafka broker on localhost:9092; it prints no log. Stop it with Ctrl-C."
exec java -cp "$classpath" kafka.Kafka server.properties
