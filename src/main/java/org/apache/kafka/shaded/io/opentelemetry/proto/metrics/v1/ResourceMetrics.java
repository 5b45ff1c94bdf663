package org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.kafka.shaded.com.google.protobuf.ByteString;
import org.apache.kafka.shaded.com.google.protobuf.CodedInputStream;
import org.apache.kafka.shaded.com.google.protobuf.CodedOutputStream;
import org.apache.kafka.shaded.com.google.protobuf.ExtensionRegistryLite;
import org.apache.kafka.shaded.com.google.protobuf.GeneratedMessageV3;
import org.apache.kafka.shaded.com.google.protobuf.InvalidProtocolBufferException;

/**
 * 
 * A collection of ScopeMetrics from a Resource.
 * 
 *
 * Protobuf type {@code org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics}
 */
public final class ResourceMetrics extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics)
    ResourceMetricsOrBuilder {
/**
 * Fixed serialization id, so instances stay compatible across builds that keep the same fields.
 */
private static final long serialVersionUID = 0L;
  // Use ResourceMetrics.newBuilder() to construct.
  private ResourceMetrics(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Sets the defaults of an empty message: no resource, an empty shared list and an empty schema
   * URL. DEFAULT_INSTANCE is built this way.
   */
  private ResourceMetrics() {
    // An immutable shared empty list. The message never adds to it, so there is no need to
    // allocate one per instance.
    scopeMetrics_ = java.util.Collections.emptyList();
    schemaUrl_ = "";
  }

  @java.lang.Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Reflection hook for creating a blank instance. It gives the same empty state as
    // DEFAULT_INSTANCE but a distinct object.
    return new ResourceMetrics();
  }

  public static final org.apache.kafka.shaded.com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.MetricsProto.internal_static_opentelemetry_proto_metrics_v1_ResourceMetrics_descriptor;
  }

  @java.lang.Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is filled in lazily on first reflective access. Both the message and
    // Builder classes are passed so reflective getters and setters can bind to either.
    return org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.MetricsProto.internal_static_opentelemetry_proto_metrics_v1_ResourceMetrics_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics.class, org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics.Builder.class);
  }

  public static final int RESOURCE_FIELD_NUMBER = 1;
  private org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource resource_;
  /**
   * <pre>
   * The resource for the metrics in this message.
   * If this field is not set then no resource info is known.
   * </pre>
   *
   * <code>.opentelemetry.proto.resource.v1.Resource resource = 1;</code>
   * @return Whether the resource field is set.
   */
  @java.lang.Override
  public boolean hasResource() {
    // Presence of the resource is null versus non-null here, because the built message has no bit
    // field.
    return resource_ != null;
  }
  /**
   * <pre>
   * The resource for the metrics in this message.
   * If this field is not set then no resource info is known.
   * </pre>
   *
   * <code>.opentelemetry.proto.resource.v1.Resource resource = 1;</code>
   * @return The resource.
   */
  @java.lang.Override
  public org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource getResource() {
    // Never returns null. An unset resource reads as the shared default Resource, so callers must
    // use hasResource() to tell "unset" from "set but empty".
    return resource_ == null ? org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource.getDefaultInstance() : resource_;
  }
  /**
   * <pre>
   * The resource for the metrics in this message.
   * If this field is not set then no resource info is known.
   * </pre>
   *
   * <code>.opentelemetry.proto.resource.v1.Resource resource = 1;</code>
   */
  @java.lang.Override
  public org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.ResourceOrBuilder getResourceOrBuilder() {
    return resource_ == null ? org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource.getDefaultInstance() : resource_;
  }

  public static final int SCOPE_METRICS_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  private List<ScopeMetrics> scopeMetrics_;
  /**
   * <pre>
   * A list of metrics that originate from a resource.
   * </pre>
   *
   * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
   */
  @java.lang.Override
  public List<ScopeMetrics> getScopeMetricsList() {
    // Returns the stored list itself, not a copy. Callers must not try to modify it.
    return scopeMetrics_;
  }
  /**
   * <pre>
   * A list of metrics that originate from a resource.
   * </pre>
   *
   * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
   */
  @java.lang.Override
  public List<? extends ScopeMetricsOrBuilder> 
      getScopeMetricsOrBuilderList() {
    return scopeMetrics_;
  }
  /**
   * <pre>
   * A list of metrics that originate from a resource.
   * </pre>
   *
   * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
   */
  @java.lang.Override
  public int getScopeMetricsCount() {
    return scopeMetrics_.size();
  }
  /**
   * <pre>
   * A list of metrics that originate from a resource.
   * </pre>
   *
   * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
   */
  @java.lang.Override
  public ScopeMetrics getScopeMetrics(int index) {
    // A bad index fails with the List's IndexOutOfBoundsException. There is no default element.
    return scopeMetrics_.get(index);
  }
  /**
   * <pre>
   * A list of metrics that originate from a resource.
   * </pre>
   *
   * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
   */
  @java.lang.Override
  public ScopeMetricsOrBuilder getScopeMetricsOrBuilder(
      int index) {
    return scopeMetrics_.get(index);
  }

  public static final int SCHEMA_URL_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private volatile Object schemaUrl_ = "";
  /**
   * <pre>
   * The Schema URL, if known. This is the identifier of the Schema that the resource data
   * is recorded in. Notably, the last part of the URL path is the version number of the
   * schema: http[s]://server[:port]/path/&lt;version&gt;. To learn more about Schema URL see
   * https://opentelemetry.io/docs/specs/otel/schemas/#schema-url
   * This schema_url applies to the data in the "resource" field. It does not apply
   * to the data in the "scope_metrics" field which have their own schema_url field.
   * </pre>
   *
   * <code>string schema_url = 3;</code>
   * @return The schemaUrl.
   */
  @java.lang.Override
  public String getSchemaUrl() {
    // Read the field once into a local, so a concurrent swap between String and ByteString cannot
    // change the type between the check and the cast.
    Object ref = schemaUrl_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      // Caches the decoded String so later calls skip the UTF-8 decode. Racing threads may each
      // decode, but they store equal values.
      schemaUrl_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * The Schema URL, if known. This is the identifier of the Schema that the resource data
   * is recorded in. Notably, the last part of the URL path is the version number of the
   * schema: http[s]://server[:port]/path/&lt;version&gt;. To learn more about Schema URL see
   * https://opentelemetry.io/docs/specs/otel/schemas/#schema-url
   * This schema_url applies to the data in the "resource" field. It does not apply
   * to the data in the "scope_metrics" field which have their own schema_url field.
   * </pre>
   *
   * <code>string schema_url = 3;</code>
   * @return The bytes for schemaUrl.
   */
  @java.lang.Override
  public ByteString
      getSchemaUrlBytes() {
    Object ref = schemaUrl_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      // Caches the encoded bytes in place of the String. For example, a 20-character ASCII URL
      // becomes a 20-byte ByteString and is reused by writeTo and getSerializedSize.
      schemaUrl_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * -1 means not yet computed, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // This message has no required fields, so the answer is always true. It is stored anyway so
    // the fast path above is taken next time.
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // An unset resource writes nothing. A set but empty resource still writes field 1 with length
    // 0, so presence survives a round trip.
    if (resource_ != null) {
      output.writeMessage(1, getResource());
    }
    // Elements are written in list order, one field-2 record each. An empty list writes nothing.
    for (int i = 0; i < scopeMetrics_.size(); i++) {
      output.writeMessage(2, scopeMetrics_.get(i));
    }
    // An empty schema URL is omitted from the wire, so parsing gives back "" either way.
    if (!GeneratedMessageV3.isStringEmpty(schemaUrl_)) {
      GeneratedMessageV3.writeString(output, 3, schemaUrl_);
    }
    // Unknown fields read earlier are written back after the known ones, so data from newer
    // schemas passes through unchanged.
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means not yet computed. Caching is valid because a built message does not change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // The conditions below must match writeTo exactly, or the size reported before writing would
    // disagree with the bytes written.
    if (resource_ != null) {
      size += CodedOutputStream.computeMessageSize(1, getResource());
    }
    for (int i = 0; i < scopeMetrics_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(2, scopeMetrics_.get(i));
    }
    if (!GeneratedMessageV3.isStringEmpty(schemaUrl_)) {
      size += GeneratedMessageV3.computeStringSize(3, schemaUrl_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Any other type is left to the superclass comparison rather than answered false here.
    if (!(obj instanceof ResourceMetrics)) {
      return super.equals(obj);
    }
    ResourceMetrics other = (ResourceMetrics) obj;

    // Resource presence must match first. Otherwise an unset resource and an explicitly empty one
    // would compare equal, because both read as the default instance.
    if (hasResource() != other.hasResource()) return false;
    if (hasResource()) {
      if (!getResource()
          .equals(other.getResource())) return false;
    }
    // List equality is order-sensitive. The same ScopeMetrics in a different order make the
    // messages unequal.
    if (!getScopeMetricsList()
        .equals(other.getScopeMetricsList())) return false;
    // Compared as decoded Strings, so one side holding bytes and the other a String still compares
    // correctly.
    if (!getSchemaUrl()
        .equals(other.getSchemaUrl())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // 0 means not yet computed. A hash that really works out to 0 is recomputed on each call but
    // stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts from the descriptor's hash, so messages of different types with the same field values
    // tend to hash differently.
    int hash = 19;
    hash = (41 * hash) + getDescriptor().hashCode();
    // Each present field mixes in its field number before its value, so equal values in different
    // fields do not cancel out. Unset fields are skipped, which keeps this consistent with equals.
    if (hasResource()) {
      hash = (37 * hash) + RESOURCE_FIELD_NUMBER;
      hash = (53 * hash) + getResource().hashCode();
    }
    if (getScopeMetricsCount() > 0) {
      hash = (37 * hash) + SCOPE_METRICS_FIELD_NUMBER;
      hash = (53 * hash) + getScopeMetricsList().hashCode();
    }
    // The schema URL is always mixed in, even when empty. This is consistent with equals, which
    // always compares it.
    hash = (37 * hash) + SCHEMA_URL_FIELD_NUMBER;
    hash = (53 * hash) + getSchemaUrl().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ResourceMetrics parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ResourceMetrics parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ResourceMetrics parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ResourceMetrics parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ResourceMetrics parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ResourceMetrics parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ResourceMetrics parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static ResourceMetrics parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then exactly that many bytes. This allows several
   * messages to be read in sequence from one stream.
   */
  public static ResourceMetrics parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static ResourceMetrics parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ResourceMetrics parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static ResourceMetrics parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the default instance, so a new builder has every field unset.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ResourceMetrics prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Copying the default instance would merge nothing, so a fresh Builder is returned directly.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * A collection of ScopeMetrics from a Resource.
   * </pre>
   *
   * Protobuf type {@code org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics)
      org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetricsOrBuilder {
    public static final org.apache.kafka.shaded.com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.MetricsProto.internal_static_opentelemetry_proto_metrics_v1_ResourceMetrics_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.MetricsProto.internal_static_opentelemetry_proto_metrics_v1_ResourceMetrics_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics.class, org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics.Builder.class);
    }

    // Construct using org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @java.lang.Override
    public Builder clear() {
      super.clear();
      // Bit 0x1 means resource is set and bit 0x4 means schemaUrl is set. Bit 0x2 means
      // scopeMetrics_ is this builder's own mutable ArrayList rather than a shared list.
      bitField0_ = 0;
      resource_ = null;
      // Disposing detaches the nested builder from this parent, so later edits to it no longer
      // mark this builder changed.
      if (resourceBuilder_ != null) {
        resourceBuilder_.dispose();
        resourceBuilder_ = null;
      }
      if (scopeMetricsBuilder_ == null) {
        scopeMetrics_ = java.util.Collections.emptyList();
      } else {
        // While the repeated-field builder exists, it owns the elements and scopeMetrics_ stays
        // null.
        scopeMetrics_ = null;
        scopeMetricsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000002);
      schemaUrl_ = "";
      return this;
    }

    @java.lang.Override
    public org.apache.kafka.shaded.com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.MetricsProto.internal_static_opentelemetry_proto_metrics_v1_ResourceMetrics_descriptor;
    }

    @java.lang.Override
    public org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics getDefaultInstanceForType() {
      return org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics.getDefaultInstance();
    }

    @java.lang.Override
    public org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics build() {
      org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics result = buildPartial();
      // Cannot throw for this type, because isInitialized always returns true. It is kept so
      // build() behaves like other message types.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics buildPartial() {
      org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics result = new org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics(this);
      // The list is handled on its own path because its bit tracks ownership, not presence. It
      // must be handed over even when bitField0_ is 0.
      buildPartialRepeatedFields(result);
      // With no presence bits set, the result keeps its constructor defaults for resource and
      // schema URL.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics result) {
      if (scopeMetricsBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0)) {
          // The built message shares this list, so it is frozen and the ownership bit is cleared.
          // The next builder edit then copies the list instead of changing the built message.
          scopeMetrics_ = java.util.Collections.unmodifiableList(scopeMetrics_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.scopeMetrics_ = scopeMetrics_;
      } else {
        result.scopeMetrics_ = scopeMetricsBuilder_.build();
      }
    }

    private void buildPartial0(org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // Whichever of the plain field or the nested builder currently holds the value is used.
        // Only one of them is in use at a time.
        result.resource_ = resourceBuilder_ == null
            ? resource_
            : resourceBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.schemaUrl_ = schemaUrl_;
      }
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder setField(
        org.apache.kafka.shaded.com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @java.lang.Override
    public Builder clearField(
        org.apache.kafka.shaded.com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @java.lang.Override
    public Builder clearOneof(
        org.apache.kafka.shaded.com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @java.lang.Override
    public Builder setRepeatedField(
        org.apache.kafka.shaded.com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @java.lang.Override
    public Builder addRepeatedField(
        org.apache.kafka.shaded.com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @java.lang.Override
    public Builder mergeFrom(org.apache.kafka.shaded.com.google.protobuf.Message other) {
      // A ResourceMetrics is merged field by field below. Any other message type falls back to
      // descriptor-driven merging in the superclass.
      if (other instanceof org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics) {
        return mergeFrom((org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics other) {
      // Merging the default instance would change nothing, so it returns early, and onChanged is
      // not fired.
      if (other == org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics.getDefaultInstance()) return this;
      if (other.hasResource()) {
        // Singular message fields merge recursively rather than replace, following protobuf merge
        // rules.
        mergeResource(other.getResource());
      }
      if (scopeMetricsBuilder_ == null) {
        if (!other.scopeMetrics_.isEmpty()) {
          // While this list is empty, other's list is shared instead of copied. Clearing the
          // ownership bit makes the next local edit copy it first.
          if (scopeMetrics_.isEmpty()) {
            scopeMetrics_ = other.scopeMetrics_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureScopeMetricsIsMutable();
            // A non-empty list gets other's elements appended after its own. For example, 2 local
            // elements plus 3 from other gives 5, with the local ones first.
            scopeMetrics_.addAll(other.scopeMetrics_);
          }
          onChanged();
        }
      } else {
        if (!other.scopeMetrics_.isEmpty()) {
          // An empty field builder is discarded and other's list is adopted directly. A new
          // builder is created only when field builders are forced on globally.
          if (scopeMetricsBuilder_.isEmpty()) {
            scopeMetricsBuilder_.dispose();
            scopeMetricsBuilder_ = null;
            scopeMetrics_ = other.scopeMetrics_;
            bitField0_ = (bitField0_ & ~0x00000002);
            scopeMetricsBuilder_ = 
              org.apache.kafka.shaded.com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders ?
                 getScopeMetricsFieldBuilder() : null;
          } else {
            scopeMetricsBuilder_.addAllMessages(other.scopeMetrics_);
          }
        }
      }
      // An empty schema URL in other counts as unset in proto3, so it never overwrites a value
      // already set here.
      if (!other.getSchemaUrl().isEmpty()) {
        // Copies the stored form, String or ByteString, without converting it.
        schemaUrl_ = other.schemaUrl_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      // Unknown fields from other are appended to this builder's unknown fields, not used to
      // replace them.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // The registry is required even though this message has no extensions. The null check runs
      // before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          // A tag is (field number << 3) | wire type. Wire type 2 is length-delimited, so field 1
          // gives 10, field 2 gives 18 and field 3 gives 26.
          switch (tag) {
            case 0:
              // Tag 0 marks the end of the input, or of the enclosing length-limited message.
              done = true;
              break;
            case 10: {
              // Parses into the nested builder, so a resource appearing more than once on the wire
              // is merged, not replaced.
              input.readMessage(
                  getResourceFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              // Each field-2 record is parsed as a complete message and then appended, so repeated
              // records keep their wire order.
              ScopeMetrics m =
                  input.readMessage(
                      ScopeMetrics.parser(),
                      extensionRegistry);
              if (scopeMetricsBuilder_ == null) {
                ensureScopeMetricsIsMutable();
                scopeMetrics_.add(m);
              } else {
                scopeMetricsBuilder_.addMessage(m);
              }
              break;
            } // case 18
            case 26: {
              // Rejects bytes that are not valid UTF-8 instead of storing them. If the field
              // appears more than once, the last value wins.
              schemaUrl_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            default: {
              // Unrecognized fields are kept as unknown fields. A false return means an end-group
              // tag was read, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (org.apache.kafka.shaded.com.google.protobuf.InvalidProtocolBufferException e) {
        // An IOException wrapped inside the protobuf exception is rethrown as itself, so stream
        // errors keep their original type.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, because fields may already have changed before the error.
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource resource_;
    private org.apache.kafka.shaded.com.google.protobuf.SingleFieldBuilderV3<
        org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource, org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource.Builder, org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.ResourceOrBuilder> resourceBuilder_;
    /**
     * <pre>
     * The resource for the metrics in this message.
     * If this field is not set then no resource info is known.
     * </pre>
     *
     * <code>.opentelemetry.proto.resource.v1.Resource resource = 1;</code>
     * @return Whether the resource field is set.
     */
    public boolean hasResource() {
      // Presence comes from bit 0x1, not from resource_ being null. While the nested builder is
      // active, resource_ is null even when the field is set.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * The resource for the metrics in this message.
     * If this field is not set then no resource info is known.
     * </pre>
     *
     * <code>.opentelemetry.proto.resource.v1.Resource resource = 1;</code>
     * @return The resource.
     */
    public org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource getResource() {
      if (resourceBuilder_ == null) {
        return resource_ == null ? org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource.getDefaultInstance() : resource_;
      } else {
        // Builds the current value from the nested builder, so edits made through
        // getResourceBuilder() are included.
        return resourceBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * The resource for the metrics in this message.
     * If this field is not set then no resource info is known.
     * </pre>
     *
     * <code>.opentelemetry.proto.resource.v1.Resource resource = 1;</code>
     */
    public Builder setResource(org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource value) {
      // The null check only guards the plain-field path. With a nested builder active, the value
      // goes to setMessage unchecked here.
      if (resourceBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        resource_ = value;
      } else {
        resourceBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The resource for the metrics in this message.
     * If this field is not set then no resource info is known.
     * </pre>
     *
     * <code>.opentelemetry.proto.resource.v1.Resource resource = 1;</code>
     */
    public Builder setResource(
        org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource.Builder builderForValue) {
      if (resourceBuilder_ == null) {
        resource_ = builderForValue.build();
      } else {
        resourceBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The resource for the metrics in this message.
     * If this field is not set then no resource info is known.
     * </pre>
     *
     * <code>.opentelemetry.proto.resource.v1.Resource resource = 1;</code>
     */
    public Builder mergeResource(org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource value) {
      if (resourceBuilder_ == null) {
        // Merges only into an existing, non-default resource. Otherwise value is stored as is,
        // because merging into an empty resource would give an equal result.
        if (((bitField0_ & 0x00000001) != 0) &&
          resource_ != null &&
          resource_ != org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource.getDefaultInstance()) {
          // Switches to the nested builder, which takes over the current resource and merges value
          // into it.
          getResourceBuilder().mergeFrom(value);
        } else {
          resource_ = value;
        }
      } else {
        resourceBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The resource for the metrics in this message.
     * If this field is not set then no resource info is known.
     * </pre>
     *
     * <code>.opentelemetry.proto.resource.v1.Resource resource = 1;</code>
     */
    public Builder clearResource() {
      // Clears presence and drops any nested builder, so a later getResourceBuilder() starts from
      // the default Resource.
      bitField0_ = (bitField0_ & ~0x00000001);
      resource_ = null;
      if (resourceBuilder_ != null) {
        resourceBuilder_.dispose();
        resourceBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The resource for the metrics in this message.
     * If this field is not set then no resource info is known.
     * </pre>
     *
     * <code>.opentelemetry.proto.resource.v1.Resource resource = 1;</code>
     */
    public org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource.Builder getResourceBuilder() {
      // Asking for the builder alone marks the field as set. The built message then has a
      // resource, even if it is left empty.
      bitField0_ |= 0x00000001;
      onChanged();
      return getResourceFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * The resource for the metrics in this message.
     * If this field is not set then no resource info is known.
     * </pre>
     *
     * <code>.opentelemetry.proto.resource.v1.Resource resource = 1;</code>
     */
    public org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.ResourceOrBuilder getResourceOrBuilder() {
      if (resourceBuilder_ != null) {
        return resourceBuilder_.getMessageOrBuilder();
      } else {
        return resource_ == null ?
            org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource.getDefaultInstance() : resource_;
      }
    }
    /**
     * <pre>
     * The resource for the metrics in this message.
     * If this field is not set then no resource info is known.
     * </pre>
     *
     * <code>.opentelemetry.proto.resource.v1.Resource resource = 1;</code>
     */
    private org.apache.kafka.shaded.com.google.protobuf.SingleFieldBuilderV3<
        org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource, org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource.Builder, org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.ResourceOrBuilder> 
        getResourceFieldBuilder() {
      // The nested builder is created on first need, seeded with the current value, and linked to
      // this builder so its edits mark this one changed.
      if (resourceBuilder_ == null) {
        resourceBuilder_ = new org.apache.kafka.shaded.com.google.protobuf.SingleFieldBuilderV3<
            org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource, org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.Resource.Builder, org.apache.kafka.shaded.io.opentelemetry.proto.resource.v1.ResourceOrBuilder>(
                getResource(),
                getParentForChildren(),
                isClean());
        // From here on the nested builder is the only holder of the value. resource_ must stay
        // null so the two cannot disagree.
        resource_ = null;
      }
      return resourceBuilder_;
    }

    private List<ScopeMetrics> scopeMetrics_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write: a shared or frozen list is copied into a new ArrayList before the first
     * change. Later changes reuse that copy until the bit is cleared.
     */
    private void ensureScopeMetricsIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        scopeMetrics_ = new ArrayList<ScopeMetrics>(scopeMetrics_);
        bitField0_ |= 0x00000002;
       }
    }

    private org.apache.kafka.shaded.com.google.protobuf.RepeatedFieldBuilderV3<
        ScopeMetrics, ScopeMetrics.Builder, ScopeMetricsOrBuilder> scopeMetricsBuilder_;

    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public List<ScopeMetrics> getScopeMetricsList() {
      if (scopeMetricsBuilder_ == null) {
        // A read-only view over whichever list the field holds now. An edit that first copies the
        // list replaces the field, and the view does not see that edit.
        return java.util.Collections.unmodifiableList(scopeMetrics_);
      } else {
        return scopeMetricsBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public int getScopeMetricsCount() {
      if (scopeMetricsBuilder_ == null) {
        return scopeMetrics_.size();
      } else {
        return scopeMetricsBuilder_.getCount();
      }
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public ScopeMetrics getScopeMetrics(int index) {
      if (scopeMetricsBuilder_ == null) {
        return scopeMetrics_.get(index);
      } else {
        return scopeMetricsBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public Builder setScopeMetrics(
        int index, ScopeMetrics value) {
      if (scopeMetricsBuilder_ == null) {
        // As with the resource, null is rejected here only on the plain-list path.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureScopeMetricsIsMutable();
        scopeMetrics_.set(index, value);
        onChanged();
      } else {
        scopeMetricsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public Builder setScopeMetrics(
        int index, ScopeMetrics.Builder builderForValue) {
      if (scopeMetricsBuilder_ == null) {
        ensureScopeMetricsIsMutable();
        scopeMetrics_.set(index, builderForValue.build());
        onChanged();
      } else {
        scopeMetricsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public Builder addScopeMetrics(ScopeMetrics value) {
      if (scopeMetricsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureScopeMetricsIsMutable();
        scopeMetrics_.add(value);
        onChanged();
      } else {
        scopeMetricsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public Builder addScopeMetrics(
        int index, ScopeMetrics value) {
      if (scopeMetricsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureScopeMetricsIsMutable();
        scopeMetrics_.add(index, value);
        onChanged();
      } else {
        scopeMetricsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public Builder addScopeMetrics(
        ScopeMetrics.Builder builderForValue) {
      if (scopeMetricsBuilder_ == null) {
        ensureScopeMetricsIsMutable();
        scopeMetrics_.add(builderForValue.build());
        onChanged();
      } else {
        scopeMetricsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public Builder addScopeMetrics(
        int index, ScopeMetrics.Builder builderForValue) {
      if (scopeMetricsBuilder_ == null) {
        ensureScopeMetricsIsMutable();
        scopeMetrics_.add(index, builderForValue.build());
        onChanged();
      } else {
        scopeMetricsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public Builder addAllScopeMetrics(
        Iterable<? extends ScopeMetrics> values) {
      if (scopeMetricsBuilder_ == null) {
        ensureScopeMetricsIsMutable();
        // Appends every element of values in iteration order to the builder's own list copy.
        org.apache.kafka.shaded.com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, scopeMetrics_);
        onChanged();
      } else {
        scopeMetricsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public Builder clearScopeMetrics() {
      if (scopeMetricsBuilder_ == null) {
        // Goes back to the shared empty list and clears the ownership bit, so the next add
        // allocates a fresh copy.
        scopeMetrics_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        scopeMetricsBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public Builder removeScopeMetrics(int index) {
      if (scopeMetricsBuilder_ == null) {
        ensureScopeMetricsIsMutable();
        scopeMetrics_.remove(index);
        onChanged();
      } else {
        scopeMetricsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public ScopeMetrics.Builder getScopeMetricsBuilder(
        int index) {
      // Switches the field to the repeated-field builder for good. The index must already exist in
      // the list.
      return getScopeMetricsFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public ScopeMetricsOrBuilder getScopeMetricsOrBuilder(
        int index) {
      if (scopeMetricsBuilder_ == null) {
        return scopeMetrics_.get(index);  } else {
        return scopeMetricsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public List<? extends ScopeMetricsOrBuilder> 
         getScopeMetricsOrBuilderList() {
      if (scopeMetricsBuilder_ != null) {
        return scopeMetricsBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(scopeMetrics_);
      }
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public ScopeMetrics.Builder addScopeMetricsBuilder() {
      // Appends an empty element and returns its builder. The element is part of the list straight
      // away, even if it is never edited.
      return getScopeMetricsFieldBuilder().addBuilder(
          ScopeMetrics.getDefaultInstance());
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public ScopeMetrics.Builder addScopeMetricsBuilder(
        int index) {
      return getScopeMetricsFieldBuilder().addBuilder(
          index, ScopeMetrics.getDefaultInstance());
    }
    /**
     * <pre>
     * A list of metrics that originate from a resource.
     * </pre>
     *
     * <code>repeated .opentelemetry.proto.metrics.v1.ScopeMetrics scope_metrics = 2;</code>
     */
    public List<ScopeMetrics.Builder> 
         getScopeMetricsBuilderList() {
      return getScopeMetricsFieldBuilder().getBuilderList();
    }
    private org.apache.kafka.shaded.com.google.protobuf.RepeatedFieldBuilderV3<
        ScopeMetrics, ScopeMetrics.Builder, ScopeMetricsOrBuilder> 
        getScopeMetricsFieldBuilder() {
      // Hands the current list to the repeated-field builder, along with whether this builder owns
      // it. A shared list can then be copied before any change.
      if (scopeMetricsBuilder_ == null) {
        scopeMetricsBuilder_ = new org.apache.kafka.shaded.com.google.protobuf.RepeatedFieldBuilderV3<
            ScopeMetrics, ScopeMetrics.Builder, ScopeMetricsOrBuilder>(
                scopeMetrics_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        // From here on the repeated-field builder holds the elements. scopeMetrics_ must stay null
        // so there is only one source.
        scopeMetrics_ = null;
      }
      return scopeMetricsBuilder_;
    }

    private Object schemaUrl_ = "";
    /**
     * <pre>
     * The Schema URL, if known. This is the identifier of the Schema that the resource data
     * is recorded in. Notably, the last part of the URL path is the version number of the
     * schema: http[s]://server[:port]/path/&lt;version&gt;. To learn more about Schema URL see
     * https://opentelemetry.io/docs/specs/otel/schemas/#schema-url
     * This schema_url applies to the data in the "resource" field. It does not apply
     * to the data in the "scope_metrics" field which have their own schema_url field.
     * </pre>
     *
     * <code>string schema_url = 3;</code>
     * @return The schemaUrl.
     */
    public String getSchemaUrl() {
      Object ref = schemaUrl_;
      // Same lazy String and ByteString caching as the message getter. The builder field is not
      // volatile, since a builder is not meant to be shared between threads.
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        schemaUrl_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * The Schema URL, if known. This is the identifier of the Schema that the resource data
     * is recorded in. Notably, the last part of the URL path is the version number of the
     * schema: http[s]://server[:port]/path/&lt;version&gt;. To learn more about Schema URL see
     * https://opentelemetry.io/docs/specs/otel/schemas/#schema-url
     * This schema_url applies to the data in the "resource" field. It does not apply
     * to the data in the "scope_metrics" field which have their own schema_url field.
     * </pre>
     *
     * <code>string schema_url = 3;</code>
     * @return The bytes for schemaUrl.
     */
    public ByteString
        getSchemaUrlBytes() {
      Object ref = schemaUrl_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        schemaUrl_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * The Schema URL, if known. This is the identifier of the Schema that the resource data
     * is recorded in. Notably, the last part of the URL path is the version number of the
     * schema: http[s]://server[:port]/path/&lt;version&gt;. To learn more about Schema URL see
     * https://opentelemetry.io/docs/specs/otel/schemas/#schema-url
     * This schema_url applies to the data in the "resource" field. It does not apply
     * to the data in the "scope_metrics" field which have their own schema_url field.
     * </pre>
     *
     * <code>string schema_url = 3;</code>
     * @param value The schemaUrl to set.
     * @return This builder for chaining.
     */
    public Builder setSchemaUrl(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      schemaUrl_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The Schema URL, if known. This is the identifier of the Schema that the resource data
     * is recorded in. Notably, the last part of the URL path is the version number of the
     * schema: http[s]://server[:port]/path/&lt;version&gt;. To learn more about Schema URL see
     * https://opentelemetry.io/docs/specs/otel/schemas/#schema-url
     * This schema_url applies to the data in the "resource" field. It does not apply
     * to the data in the "scope_metrics" field which have their own schema_url field.
     * </pre>
     *
     * <code>string schema_url = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearSchemaUrl() {
      // Resets to the default instance's schema URL and clears presence, which makes the builder
      // match a never-set field.
      schemaUrl_ = getDefaultInstance().getSchemaUrl();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The Schema URL, if known. This is the identifier of the Schema that the resource data
     * is recorded in. Notably, the last part of the URL path is the version number of the
     * schema: http[s]://server[:port]/path/&lt;version&gt;. To learn more about Schema URL see
     * https://opentelemetry.io/docs/specs/otel/schemas/#schema-url
     * This schema_url applies to the data in the "resource" field. It does not apply
     * to the data in the "scope_metrics" field which have their own schema_url field.
     * </pre>
     *
     * <code>string schema_url = 3;</code>
     * @param value The bytes for schemaUrl to set.
     * @return This builder for chaining.
     */
    public Builder setSchemaUrlBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected here, before anything is stored, so the field never holds bytes
      // that cannot be decoded.
      checkByteStringIsUtf8(value);
      schemaUrl_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    @java.lang.Override
    public final Builder setUnknownFields(
        final org.apache.kafka.shaded.com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @java.lang.Override
    public final Builder mergeUnknownFields(
        final org.apache.kafka.shaded.com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics)
  }

  // @@protoc_insertion_point(class_scope:org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics)
  private static final org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics DEFAULT_INSTANCE;
  static {
    // Built once when the class loads. It backs getDefaultInstance(), newBuilder() and every unset
    // nested read.
    DEFAULT_INSTANCE = new org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics();
  }

  public static org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final org.apache.kafka.shaded.com.google.protobuf.Parser<ResourceMetrics>
      PARSER = new org.apache.kafka.shaded.com.google.protobuf.AbstractParser<ResourceMetrics>() {
    @java.lang.Override
    public ResourceMetrics parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws org.apache.kafka.shaded.com.google.protobuf.InvalidProtocolBufferException {
      // Each parse uses a fresh builder, so no state carries over from one parse to the next.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (org.apache.kafka.shaded.com.google.protobuf.InvalidProtocolBufferException e) {
        // On failure, the fields read so far are attached to the exception as an unfinished
        // message. Callers can inspect what was parsed.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (org.apache.kafka.shaded.com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Plain I/O errors are wrapped so every parse failure reaches the caller as
        // InvalidProtocolBufferException.
        throw new org.apache.kafka.shaded.com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check. The public parse methods, not this one,
      // decide whether to check it.
      return builder.buildPartial();
    }
  };

  public static org.apache.kafka.shaded.com.google.protobuf.Parser<ResourceMetrics> parser() {
    return PARSER;
  }

  @java.lang.Override
  public org.apache.kafka.shaded.com.google.protobuf.Parser<ResourceMetrics> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public org.apache.kafka.shaded.io.opentelemetry.proto.metrics.v1.ResourceMetrics getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
