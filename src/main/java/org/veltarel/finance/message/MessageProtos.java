package org.veltarel.finance.message;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import org.veltarel.finance.message.BBRDataProtos.BBRData;
import org.veltarel.finance.message.BBRDataProtos.BBRDataOrBuilder;
import org.veltarel.finance.message.FractionalPriceProtos.FractionalPrice;
import org.veltarel.finance.message.FractionalPriceProtos.FractionalPriceOrBuilder;
import org.veltarel.finance.message.QuotesProtos.Quotes;
import org.veltarel.finance.message.QuotesProtos.QuotesOrBuilder;
import org.veltarel.finance.message.SubscribeProtos.Subscribe;
import org.veltarel.finance.message.SubscribeProtos.SubscribeOrBuilder;

public final class MessageProtos {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor messageDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    static {
        // Serialized descriptor of Message.proto
        String[] descriptorData = {"\n\rMessage.proto\u0012\u0007finance\u001a\fQuotes.proto\u001a\u000fSubscribe.proto\u001a\rBBRData.proto\u001a\u0015FractionalPrice.proto\"\u00a9\u0002\n\u0007Message\u00121\n\u000bmessageType\u0018\u0001 \u0002(\u000e2\u001c.finance.Message.MessageType\u0012\u001e\n\u0005quote\u0018\u0002 \u0001(\u000b2\u000f.finance.Quotes\u0012%\n\tsubscribe\u0018\u0003 \u0001(\u000b2\u0012.finance.Subscribe\u0012!\n\u0007bbrdata\u0018\u0004 \u0001(\u000b2\u0010.finance.BBRData\u0012)\n\u000ffractionalPrice\u0018\u0005 \u0001(\u000b2\u0010.FractionalPrice\"V\n\u000bMessageType\u0012\u000e\n\nHEART_BEAT\u0010\0\u0012\r\n\tSUBSCRIBE\u0010\u0001\u0012\t\n\u0005QUOTE\u0010\u0002\u0012\u0007\n\u0003BBR\u0010\u0003\u0012\u0014\n\u0010FRACTIONAL_PRICE\u0010\u0004B)\n\u0018org.sojex.finance.protosB\rMessageProtos"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{QuotesProtos.getDescriptor(), SubscribeProtos.getDescriptor(),
                        BBRDataProtos.getDescriptor(), FractionalPriceProtos.getDescriptor()}, assigner);
        messageDescriptor = getDescriptor().getMessageTypes().get(0);
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(messageDescriptor,
                new String[]{"MessageType", "Quote", "Subscribe", "Bbrdata", "FractionalPrice"});
        QuotesProtos.getDescriptor();
        SubscribeProtos.getDescriptor();
        BBRDataProtos.getDescriptor();
        FractionalPriceProtos.getDescriptor();
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Protobuf type {@code finance.Message}
     */
    public static final class Message2 extends GeneratedMessageV3 implements MessageOrBuilder {
        private static final long serialVersionUID = 0L;
        private Message2(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }
        private Message2() {
            messageType_ = 0;
        }
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }
        private Message2(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            int rawValue = input.readEnum();
                            MessageType value = MessageType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                            } else {
                                bitField0_ |= 0x00000001;
                                messageType_ = rawValue;
                            }
                            break;
                        }
                        case 18: {
                            Quotes.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = quote_.toBuilder();
                            }
                            quote_ = input.readMessage(Quotes.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(quote_);
                                quote_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        case 26: {
                            Subscribe.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                subBuilder = subscribe_.toBuilder();
                            }
                            subscribe_ = input.readMessage(Subscribe.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(subscribe_);
                                subscribe_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        case 34: {
                            BBRData.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                                subBuilder = bbrdata_.toBuilder();
                            }
                            bbrdata_ = input.readMessage(BBRData.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(bbrdata_);
                                bbrdata_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000008;
                            break;
                        }
                        case 42: {
                            FractionalPrice.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                                subBuilder = fractionalPrice_.toBuilder();
                            }
                            fractionalPrice_ = input.readMessage(FractionalPrice.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(fractionalPrice_);
                                fractionalPrice_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000010;
                            break;
                        }
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            return MessageProtos.messageDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return MessageProtos.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Message2.class, Builder.class);
        }

        /**
         * Protobuf enum {@code finance.Message.MessageType}
         */
        public enum MessageType
                implements ProtocolMessageEnum {
            /**
             * <code>HEART_BEAT = 0;</code>
             */
            HEART_BEAT(0),
            /**
             * <code>SUBSCRIBE = 1;</code>
             */
            SUBSCRIBE(1),
            /**
             * <code>QUOTE = 2;</code>
             */
            QUOTE(2),
            /**
             * <code>BBR = 3;</code>
             */
            BBR(3),
            /**
             * <code>FRACTIONAL_PRICE = 4;</code>
             */
            FRACTIONAL_PRICE(4),
            ;

            public final int getNumber() {
                return value;
            }

            /**
             * @param value The numeric wire value of the corresponding enum entry.
             * @return The enum associated with the given numeric wire value.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static MessageType valueOf(int value) {
                return forNumber(value);
            }

            /**
             * @param value The numeric wire value of the corresponding enum entry.
             * @return The enum associated with the given numeric wire value.
             */
            public static MessageType forNumber(int value) {
                switch (value) {
                    case 0: return HEART_BEAT;
                    case 1: return SUBSCRIBE;
                    case 2: return QUOTE;
                    case 3: return BBR;
                    case 4: return FRACTIONAL_PRICE;
                    default: return null;
                }
            }

            private static final Internal.EnumLiteMap<
                    MessageType> internalValueMap =
                    new Internal.EnumLiteMap<MessageType>() {
                        public MessageType findValueByNumber(int number) {
                            return MessageType.forNumber(number);
                        }
                    };

            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }
            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }
            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                return Message2.getDescriptor().getEnumTypes().get(0);
            }

            private static final MessageType[] VALUES = values();

            public static MessageType valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                return VALUES[desc.getIndex()];
            }

            private final int value;

            private MessageType(int value) {
                this.value = value;
            }
        }

        private int bitField0_;
        public static final int MESSAGETYPE_FIELD_NUMBER = 1;
        private int messageType_;
        /**
         * <code>required .finance.Message.MessageType messageType = 1;</code>
         * @return Whether the messageType field is set.
         */
        public boolean hasMessageType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * <code>required .finance.Message.MessageType messageType = 1;</code>
         * @return The messageType.
         */
        public MessageType getMessageType() {
            MessageType result = MessageType.valueOf(messageType_);
            return result == null ? MessageType.HEART_BEAT : result;
        }

        public static final int QUOTE_FIELD_NUMBER = 2;
        private Quotes quote_;
        public static final int SUBSCRIBE_FIELD_NUMBER = 3;
        private Subscribe subscribe_;
        public static final int BBRDATA_FIELD_NUMBER = 4;
        private BBRData bbrdata_;
        public static final int FRACTIONALPRICE_FIELD_NUMBER = 5;
        private FractionalPrice fractionalPrice_;
        /**
         * <code>optional .finance.Quotes quote = 2;</code>
         * @return Whether the quote field is set.
         */
        public boolean hasQuote() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * <code>optional .finance.Quotes quote = 2;</code>
         * @return The quote.
         */
        public Quotes getQuote() {
            return quote_ == null ? Quotes.getDefaultInstance() : quote_;
        }

        /**
         * <code>optional .finance.Subscribe subscribe = 3;</code>
         * @return Whether the subscribe field is set.
         */
        public boolean hasSubscribe() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * <code>optional .finance.Subscribe subscribe = 3;</code>
         * @return The subscribe.
         */
        public Subscribe getSubscribe() {
            return subscribe_ == null ? Subscribe.getDefaultInstance() : subscribe_;
        }

        /**
         * <code>optional .finance.BBRData bbrdata = 4;</code>
         * @return Whether the bbrdata field is set.
         */
        public boolean hasBbrdata() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * <code>optional .finance.BBRData bbrdata = 4;</code>
         * @return The bbrdata.
         */
        public BBRData getBbrdata() {
            return bbrdata_ == null ? BBRData.getDefaultInstance() : bbrdata_;
        }

        /**
         * <code>optional .FractionalPrice fractionalPrice = 5;</code>
         * @return Whether the fractionalPrice field is set.
         */
        public boolean hasFractionalPrice() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        /**
         * <code>optional .FractionalPrice fractionalPrice = 5;</code>
         * @return The fractionalPrice.
         */
        public FractionalPrice getFractionalPrice() {
            return fractionalPrice_ == null ? FractionalPrice.getDefaultInstance() : fractionalPrice_;
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasMessageType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (hasQuote()) {
                if (!getQuote().isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            if (hasSubscribe()) {
                if (!getSubscribe().isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            if (hasBbrdata()) {
                if (!getBbrdata().isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, messageType_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, getQuote());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeMessage(3, getSubscribe());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeMessage(4, getBbrdata());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeMessage(5, getFractionalPrice());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeEnumSize(1, messageType_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, getQuote());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeMessageSize(3, getSubscribe());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeMessageSize(4, getBbrdata());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeMessageSize(5, getFractionalPrice());
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Message2)) {
                return super.equals(obj);
            }
            Message2 other = (Message2) obj;

            if (hasMessageType() != other.hasMessageType()) return false;
            if (hasMessageType()) {
                if (messageType_ != other.messageType_) return false;
            }
            if (hasQuote() != other.hasQuote()) return false;
            if (hasQuote()) {
                if (!getQuote()
                        .equals(other.getQuote())) return false;
            }
            if (hasSubscribe() != other.hasSubscribe()) return false;
            if (hasSubscribe()) {
                if (!getSubscribe()
                        .equals(other.getSubscribe())) return false;
            }
            if (hasBbrdata() != other.hasBbrdata()) return false;
            if (hasBbrdata()) {
                if (!getBbrdata()
                        .equals(other.getBbrdata())) return false;
            }
            if (hasFractionalPrice() != other.hasFractionalPrice()) return false;
            if (hasFractionalPrice()) {
                if (!getFractionalPrice()
                        .equals(other.getFractionalPrice())) return false;
            }
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (hasMessageType()) {
                hash = (37 * hash) + MESSAGETYPE_FIELD_NUMBER;
                hash = (53 * hash) + messageType_;
            }
            if (hasQuote()) {
                hash = (37 * hash) + QUOTE_FIELD_NUMBER;
                hash = (53 * hash) + getQuote().hashCode();
            }
            if (hasSubscribe()) {
                hash = (37 * hash) + SUBSCRIBE_FIELD_NUMBER;
                hash = (53 * hash) + getSubscribe().hashCode();
            }
            if (hasBbrdata()) {
                hash = (37 * hash) + BBRDATA_FIELD_NUMBER;
                hash = (53 * hash) + getBbrdata().hashCode();
            }
            if (hasFractionalPrice()) {
                hash = (37 * hash) + FRACTIONALPRICE_FIELD_NUMBER;
                hash = (53 * hash) + getFractionalPrice().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code finance.Message}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                MessageOrBuilder {
            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return MessageProtos.fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                Message2.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (Message2.alwaysUseFieldBuilders) {
                    getQuoteFieldBuilder();
                    getSubscribeFieldBuilder();
                    getBbrdataFieldBuilder();
                    getFractionalPriceFieldBuilder();
                }
            }
            @Override
            public Builder clear() {
                super.clear();
                messageType_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                if (quoteBuilder_ == null) {
                    quote_ = null;
                } else {
                    quoteBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                if (subscribeBuilder_ == null) {
                    subscribe_ = null;
                } else {
                    subscribeBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                if (bbrdataBuilder_ == null) {
                    bbrdata_ = null;
                } else {
                    bbrdataBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000008);
                if (fractionalPriceBuilder_ == null) {
                    fractionalPrice_ = null;
                } else {
                    fractionalPriceBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000010);
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return MessageProtos.messageDescriptor;
            }

            @Override
            public Message2 getDefaultInstanceForType() {
                return Message2.getDefaultInstance();
            }

            @Override
            public Message2 build() {
                Message2 result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Message2 buildPartial() {
                Message2 result = new Message2(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.messageType_ = messageType_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                if (quoteBuilder_ == null) {
                    result.quote_ = quote_;
                } else {
                    result.quote_ = quoteBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                if (subscribeBuilder_ == null) {
                    result.subscribe_ = subscribe_;
                } else {
                    result.subscribe_ = subscribeBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                if (bbrdataBuilder_ == null) {
                    result.bbrdata_ = bbrdata_;
                } else {
                    result.bbrdata_ = bbrdataBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                if (fractionalPriceBuilder_ == null) {
                    result.fractionalPrice_ = fractionalPrice_;
                } else {
                    result.fractionalPrice_ = fractionalPriceBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }
            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }
            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }
            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }
            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof Message2) {
                    return mergeFrom((Message2)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Message2 other) {
                if (other == Message2.getDefaultInstance()) return this;
                if (other.hasMessageType()) {
                    setMessageType(other.getMessageType());
                }
                if (other.hasQuote()) {
                    mergeQuote(other.getQuote());
                }
                if (other.hasSubscribe()) {
                    mergeSubscribe(other.getSubscribe());
                }
                if (other.hasBbrdata()) {
                    mergeBbrdata(other.getBbrdata());
                }
                if (other.hasFractionalPrice()) {
                    mergeFractionalPrice(other.getFractionalPrice());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasMessageType()) {
                    return false;
                }
                if (hasQuote()) {
                    if (!getQuote().isInitialized()) {
                        return false;
                    }
                }
                if (hasSubscribe()) {
                    if (!getSubscribe().isInitialized()) {
                        return false;
                    }
                }
                if (hasBbrdata()) {
                    if (!getBbrdata().isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                Message2 parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Message2) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            private int messageType_ = 0;
            /**
             * <code>required .finance.Message.MessageType messageType = 1;</code>
             * @return Whether the messageType field is set.
             */
            public boolean hasMessageType() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * <code>required .finance.Message.MessageType messageType = 1;</code>
             * @param value The messageType to set.
             * @return This builder for chaining.
             */
            public Builder setMessageType(MessageType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                messageType_ = value.getNumber();
                onChanged();
                return this;
            }
            /**
             * <code>required .finance.Message.MessageType messageType = 1;</code>
             * @return The messageType.
             */
            public MessageType getMessageType() {
                MessageType result = MessageType.valueOf(messageType_);
                return result == null ? MessageType.HEART_BEAT : result;
            }
            /**
             * <code>required .finance.Message.MessageType messageType = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearMessageType() {
                bitField0_ = (bitField0_ & ~0x00000001);
                messageType_ = 0;
                onChanged();
                return this;
            }

            private Quotes quote_ = null;
            private SingleFieldBuilderV3<
                    Quotes, Quotes.Builder, QuotesOrBuilder> quoteBuilder_;
            /**
             * <code>optional .finance.Quotes quote = 2;</code>
             * @return Whether the quote field is set.
             */
            public boolean hasQuote() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            /**
             * <code>optional .finance.Quotes quote = 2;</code>
             * @return The quote.
             */
            public Quotes getQuote() {
                if (quoteBuilder_ == null) {
                    return quote_ == null ? Quotes.getDefaultInstance() : quote_;
                } else {
                    return quoteBuilder_.getMessage();
                }
            }

            /**
             * <code>optional .finance.Quotes quote = 2;</code>
             */
            public Builder setQuote(Quotes value) {
                if (quoteBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    quote_ = value;
                    onChanged();
                } else {
                    quoteBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * <code>optional .finance.Quotes quote = 2;</code>
             */
            public Builder mergeQuote(Quotes value) {
                if (quoteBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) == 0x00000002) &&
                            quote_ != null &&
                            quote_ != Quotes.getDefaultInstance()) {
                        quote_ = Quotes.newBuilder(quote_).mergeFrom(value).buildPartial();
                    } else {
                        quote_ = value;
                    }
                    onChanged();
                } else {
                    quoteBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * <code>optional .finance.Quotes quote = 2;</code>
             */
            public Builder clearQuote() {
                if (quoteBuilder_ == null) {
                    quote_ = null;
                    onChanged();
                } else {
                    quoteBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            /**
             * <code>optional .finance.Quotes quote = 2;</code>
             */
            public Quotes.Builder getQuoteBuilder() {
                bitField0_ |= 0x00000002;
                onChanged();
                return getQuoteFieldBuilder().getBuilder();
            }

            private SingleFieldBuilderV3<
                    Quotes, Quotes.Builder, QuotesOrBuilder>
            getQuoteFieldBuilder() {
                if (quoteBuilder_ == null) {
                    quoteBuilder_ = new SingleFieldBuilderV3<>(getQuote(), getParentForChildren(), isClean());
                    quote_ = null;
                }
                return quoteBuilder_;
            }

            private Subscribe subscribe_ = null;
            private SingleFieldBuilderV3<
                    Subscribe, Subscribe.Builder, SubscribeOrBuilder> subscribeBuilder_;
            /**
             * <code>optional .finance.Subscribe subscribe = 3;</code>
             * @return Whether the subscribe field is set.
             */
            public boolean hasSubscribe() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            /**
             * <code>optional .finance.Subscribe subscribe = 3;</code>
             * @return The subscribe.
             */
            public Subscribe getSubscribe() {
                if (subscribeBuilder_ == null) {
                    return subscribe_ == null ? Subscribe.getDefaultInstance() : subscribe_;
                } else {
                    return subscribeBuilder_.getMessage();
                }
            }

            /**
             * <code>optional .finance.Subscribe subscribe = 3;</code>
             */
            public Builder setSubscribe(Subscribe value) {
                if (subscribeBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    subscribe_ = value;
                    onChanged();
                } else {
                    subscribeBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            /**
             * <code>optional .finance.Subscribe subscribe = 3;</code>
             */
            public Builder mergeSubscribe(Subscribe value) {
                if (subscribeBuilder_ == null) {
                    if (((bitField0_ & 0x00000004) == 0x00000004) &&
                            subscribe_ != null &&
                            subscribe_ != Subscribe.getDefaultInstance()) {
                        subscribe_ = Subscribe.newBuilder(subscribe_).mergeFrom(value).buildPartial();
                    } else {
                        subscribe_ = value;
                    }
                    onChanged();
                } else {
                    subscribeBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            /**
             * <code>optional .finance.Subscribe subscribe = 3;</code>
             */
            public Builder clearSubscribe() {
                if (subscribeBuilder_ == null) {
                    subscribe_ = null;
                    onChanged();
                } else {
                    subscribeBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            /**
             * <code>optional .finance.Subscribe subscribe = 3;</code>
             */
            public Subscribe.Builder getSubscribeBuilder() {
                bitField0_ |= 0x00000004;
                onChanged();
                return getSubscribeFieldBuilder().getBuilder();
            }

            private SingleFieldBuilderV3<
                    Subscribe, Subscribe.Builder, SubscribeOrBuilder>
            getSubscribeFieldBuilder() {
                if (subscribeBuilder_ == null) {
                    subscribeBuilder_ = new SingleFieldBuilderV3<>(getSubscribe(), getParentForChildren(), isClean());
                    subscribe_ = null;
                }
                return subscribeBuilder_;
            }

            private BBRData bbrdata_ = null;
            private SingleFieldBuilderV3<
                    BBRData, BBRData.Builder, BBRDataOrBuilder> bbrdataBuilder_;
            /**
             * <code>optional .finance.BBRData bbrdata = 4;</code>
             * @return Whether the bbrdata field is set.
             */
            public boolean hasBbrdata() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            /**
             * <code>optional .finance.BBRData bbrdata = 4;</code>
             * @return The bbrdata.
             */
            public BBRData getBbrdata() {
                if (bbrdataBuilder_ == null) {
                    return bbrdata_ == null ? BBRData.getDefaultInstance() : bbrdata_;
                } else {
                    return bbrdataBuilder_.getMessage();
                }
            }

            /**
             * <code>optional .finance.BBRData bbrdata = 4;</code>
             */
            public Builder setBbrdata(BBRData value) {
                if (bbrdataBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bbrdata_ = value;
                    onChanged();
                } else {
                    bbrdataBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000008;
                return this;
            }

            /**
             * <code>optional .finance.BBRData bbrdata = 4;</code>
             */
            public Builder mergeBbrdata(BBRData value) {
                if (bbrdataBuilder_ == null) {
                    if (((bitField0_ & 0x00000008) == 0x00000008) &&
                            bbrdata_ != null &&
                            bbrdata_ != BBRData.getDefaultInstance()) {
                        bbrdata_ = BBRData.newBuilder(bbrdata_).mergeFrom(value).buildPartial();
                    } else {
                        bbrdata_ = value;
                    }
                    onChanged();
                } else {
                    bbrdataBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000008;
                return this;
            }

            /**
             * <code>optional .finance.BBRData bbrdata = 4;</code>
             */
            public Builder clearBbrdata() {
                if (bbrdataBuilder_ == null) {
                    bbrdata_ = null;
                    onChanged();
                } else {
                    bbrdataBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            /**
             * <code>optional .finance.BBRData bbrdata = 4;</code>
             */
            public BBRData.Builder getBbrdataBuilder() {
                bitField0_ |= 0x00000008;
                onChanged();
                return getBbrdataFieldBuilder().getBuilder();
            }

            private SingleFieldBuilderV3<
                    BBRData, BBRData.Builder, BBRDataOrBuilder>
            getBbrdataFieldBuilder() {
                if (bbrdataBuilder_ == null) {
                    bbrdataBuilder_ = new SingleFieldBuilderV3<>(getBbrdata(), getParentForChildren(), isClean());
                    bbrdata_ = null;
                }
                return bbrdataBuilder_;
            }

            private FractionalPrice fractionalPrice_ = null;
            private SingleFieldBuilderV3<
                    FractionalPrice, FractionalPrice.Builder, FractionalPriceOrBuilder> fractionalPriceBuilder_;
            /**
             * <code>optional .FractionalPrice fractionalPrice = 5;</code>
             * @return Whether the fractionalPrice field is set.
             */
            public boolean hasFractionalPrice() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }
            /**
             * <code>optional .FractionalPrice fractionalPrice = 5;</code>
             * @return The fractionalPrice.
             */
            public FractionalPrice getFractionalPrice() {
                if (fractionalPriceBuilder_ == null) {
                    return fractionalPrice_ == null ? FractionalPrice.getDefaultInstance() : fractionalPrice_;
                } else {
                    return fractionalPriceBuilder_.getMessage();
                }
            }

            /**
             * <code>optional .FractionalPrice fractionalPrice = 5;</code>
             */
            public Builder setFractionalPrice(FractionalPrice value) {
                if (fractionalPriceBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    fractionalPrice_ = value;
                    onChanged();
                } else {
                    fractionalPriceBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000010;
                return this;
            }

            /**
             * <code>optional .FractionalPrice fractionalPrice = 5;</code>
             */
            public Builder mergeFractionalPrice(FractionalPrice value) {
                if (fractionalPriceBuilder_ == null) {
                    if (((bitField0_ & 0x00000010) == 0x00000010) &&
                            fractionalPrice_ != null &&
                            fractionalPrice_ != FractionalPrice.getDefaultInstance()) {
                        fractionalPrice_ = FractionalPrice.newBuilder(fractionalPrice_).mergeFrom(value).buildPartial();
                    } else {
                        fractionalPrice_ = value;
                    }
                    onChanged();
                } else {
                    fractionalPriceBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000010;
                return this;
            }

            /**
             * <code>optional .FractionalPrice fractionalPrice = 5;</code>
             */
            public Builder clearFractionalPrice() {
                if (fractionalPriceBuilder_ == null) {
                    fractionalPrice_ = null;
                    onChanged();
                } else {
                    fractionalPriceBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000010);
                return this;
            }

            /**
             * <code>optional .FractionalPrice fractionalPrice = 5;</code>
             */
            public FractionalPrice.Builder getFractionalPriceBuilder() {
                bitField0_ |= 0x00000010;
                onChanged();
                return getFractionalPriceFieldBuilder().getBuilder();
            }

            private SingleFieldBuilderV3<
                    FractionalPrice, FractionalPrice.Builder, FractionalPriceOrBuilder>
            getFractionalPriceFieldBuilder() {
                if (fractionalPriceBuilder_ == null) {
                    fractionalPriceBuilder_ = new SingleFieldBuilderV3<>(getFractionalPrice(), getParentForChildren(), isClean());
                    fractionalPrice_ = null;
                }
                return fractionalPriceBuilder_;
            }

            @Override
            public final Builder setUnknownFields(
                    UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        private static final Message2 DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Message2();
        }

        public static Message2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Deprecated public static final Parser<Message2>
                PARSER = new AbstractParser<Message2>() {
            @Override
            public Message2 parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Message2(input, extensionRegistry);
            }
        };

        @Override
        public Parser<Message2> getParserForType() {
            return PARSER;
        }

        @Override
        public Message2 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    public interface MessageOrBuilder extends
            com.google.protobuf.MessageOrBuilder {
    }
}
