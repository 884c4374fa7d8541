/*
 * Defines the Quotes protocol buffer message: one required string id, many optional string fields,
 * and four repeated string lists, together with the static descriptor and field accessor table
 * that reflection uses. The static block parses the serialized descriptor first. Quotes, its
 * Builder and PARSER all read that shared state afterwards. Bytes become a Quotes through the
 * parsing constructor. Values set on a Builder reach a new Quotes through buildPartial, which
 * remaps presence bits because the message and the builder number their bits differently. A built
 * message is not changed by its own methods except for lazy String/ByteString caching, and every
 * string field converts between those two forms only when read.
 */
package org.veltarel.finance.message;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Holder class with static members only. The descriptor objects below are filled once by the
 * static initializer, and the nested Quotes types read them through
 * QuotesProtos.quotesMessageDescriptor and QuotesProtos.quotesFieldAccessorTable.
 */
public final class QuotesProtos {
  /**
   * Descriptor of the Quotes message, taken from index 0 of the parsed file. Quotes.getDescriptor
   * and Builder.getDescriptorForType return it, and hashCode mixes its hash into every message
   * hash.
   */
  private static final Descriptors.Descriptor
    quotesMessageDescriptor;
  /**
   * Maps each field of the descriptor to reflective accessors on Quotes and Builder. It is built
   * here with names only; ensureFieldAccessorsInitialized resolves the methods the first time a
   * caller asks for the table.
   */
  private static final GeneratedMessageV3.FieldAccessorTable
    quotesFieldAccessorTable;

  /**
   * Not final because it is assigned inside the assigner callback during static initialization,
   * not by a direct assignment in this class body.
   */
  private static  Descriptors.FileDescriptor
      quotesDescriptor;
  static {
    // Serialized file descriptor split into string pieces. internalBuildGeneratedFileFrom joins
    // and parses them, so the pieces must stay byte-exact and in this order; editing any escape
    // sequence changes the parsed schema or makes parsing fail at class load.
    String[] descriptorData = {
      "\n\014Quotes.proto\022\007finance\"\343\t\n\006Quotes\022\n\n\002i" +
      "d\030\001 \002(\t\022\n\n\002mp\030\002 \001(\t\022\013\n\003buy\030\003 \001(\t\022\014\n\004sell" +
      "\030\004 \001(\t\022\014\n\004open\030\005 \001(\t\022\013\n\003top\030\006 \001(\t\022\022\n\nlas" +
      "t_close\030\007 \001(\t\022\016\n\006margin\030\010 \001(\t\022\014\n\004code\030\t " +
      "\001(\t\022\022\n\nupdatetime\030\n \001(\t\022\014\n\004name\030\013 \001(\t\022\022\n" +
      "\nstop_level\030\014 \001(\t\022\017\n\007dealVol\030\r \001(\t\022\022\n\nspr" +
      "eadDiff\030\016 \001(\t\022\r\n\005color\030\017 \001(\t\022\024\n\014marginSt" +
      "ring\030\020 \001(\t\022\024\n\ftradeVersion\030\021 \001(\t\022\f\n\004falg\030" +
      "\022 \001(\t\022\027\n\017settlementPrice\030\023 \001(\t\022\016\n\006digits" +
      "\030\024 \001(\t\022\013\n\003low\030\025 \001(\t\022\021\n\ttradeEPID\030\026 \001(\t\022\021" +
      "\n\ttradeable\030\027 \001(\t\022\025\n\rexchange_name\030\030 \001(\t" +
      "\022\025\n\rexchange_code\030\031 \001(\t\022\024\n\014buyPairPrice\030" +
      "\032 \003(\t\022\024\n\014buyPaircount\030\033 \003(\t\022\025\n\rsellPairP" +
      "rice\030\034 \003(\t\022\025\n\rsellPaircount\030\035 \003(\t\022\021\n\tdea",
      "lMoney\030\036 \001(\t\022\021\n\ttradeType\030\037 \001(\t\022\017\n\007holdNu" +
      "m\030  \001(\t\022\016\n\006lotMin\030! \001(\t\022\016\n\006lotMax\030\" \001(\t\022\016\n" +
      "\006spread\030# \001(\t\022\020\n\010incRange\030$ \001(\t\022\017\n\007upPri" +
      "ce\030% \001(\t\022\021\n\tdownPrice\030& \001(\t\022\022\n\nmax52Pric" +
      "e\030\' \001(\t\022\022\n\nmin52Price\030( \001(\t\022\024\n\014maxYearPri" +
      "ce\030) \001(\t\022\024\n\014minYearPrice\030* \001(\t\022\027\n\017maxHis" +
      "toryPrice\030+ \001(\t\022\027\n\017minHistoryPrice\030, \001(\t\022" +
      "\023\n\013trueHoldNum\030- \001(\t\022\020\n\010nowPrice\030. \001(\t\022\026\n" +
      "\016dayIncrHoldNum\030C \001(\t\022\021\n\tyearToday\030D \001(\t\022" +
      "\022\n\nmonthToday\030E \001(\t\022\030\n\020totalMarketValue\030",
      "F \001(\t\022\023\n\013totalEquity\030G \001(\t\022\030\n\020circulation" +
      "Value\030H \001(\t\022\035\n\025circulationStockValue\030I \001(" +
      "\t\022\022\n\npeRatioTTM\030J \001(\t\022\025\n\rpeRatioStatic\030K " +
      "\001(\t\022\026\n\016peRatioDynamic\030L \001(\t\022\017\n\007pbRatio\030M " +
      "\001(\t\022\024\n\014turnoverRate\030N \001(\t\022\035\n\025quantityRel" +
      "ativeRatio\030O \001(\t\022\024\n\ftheCommittee\030P \001(\t\022\f\n" +
      "\004rose\030Q \001(\t\022\f\n\004fall\030R \001(\t\022\f\n\004flat\030S \001(\t\022\027" +
      "\n\017latestFiveDayMp\030T \001(\tB+\n\033org.veltarel.fin" +
      "ance.protosB\014QuotesProtos"
    };
    // Callback that receives the parsed root descriptor. It stores the root and returns null,
    // meaning no extension registry is needed to re-read options.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
      public ExtensionRegistry assignDescriptors(
          Descriptors.FileDescriptor root) {
        quotesDescriptor = root;
        return null;
      }
    };
    // Parses descriptorData with an empty dependency array, so the schema refers to no other
    // files. Because the assigner fills quotesDescriptor during this call, getDescriptor() returns
    // a non-null value from the next statement on.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Must run after the file is built; calling getDescriptor() any earlier would dereference a
    // null descriptor.
    quotesMessageDescriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names must follow the descriptor's field order, one per field. Each name N is resolved to
    // methods such as getN, hasN and setN on Quotes and Builder, so renaming an accessor without
    // changing its entry here breaks reflective access to that field.
    quotesFieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        quotesMessageDescriptor,
        new String[] { "Id", "Mp", "Buy", "Sell", "Open", "Top", "LastClose", "Margin", "Code", "Updatetime", "Name", "StopLevel", "DealVol", "SpreadDiff", "Color", "MarginString", "TradeVersion", "Falg", "SettlementPrice", "Digits", "Low", "TradeEPID", "Tradeable", "ExchangeName", "ExchangeCode", "BuyPairPrice", "BuyPaircount", "SellPairPrice", "SellPaircount", "DealMoney", "TradeType", "HoldNum", "LotMin", "LotMax", "Spread", "IncRange", "UpPrice", "DownPrice", "Max52Price", "Min52Price", "MaxYearPrice", "MinYearPrice", "MaxHistoryPrice", "MinHistoryPrice", "TrueHoldNum", "NowPrice", "DayIncrHoldNum", "YearToday", "MonthToday", "TotalMarketValue", "TotalEquity", "CirculationValue", "CirculationStockValue", "PeRatioTTM", "PeRatioStatic", "PeRatioDynamic", "PbRatio", "TurnoverRate", "QuantityRelativeRatio", "TheCommittee", "Rose", "Fall", "Flat", "LatestFiveDayMp", });
  }

  public static Descriptors.FileDescriptor
      getDescriptor() {
    // Returns the file descriptor that the static initializer stored through the assigner
    // callback.
    return quotesDescriptor;
  }
  /**
   * Read-only view shared by Quotes and Quotes.Builder. It adds no methods of its own, so code
   * typed against it can use only the MessageOrBuilder methods.
   */
  public interface QuotesOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * Immutable message class. String fields are stored as Object so that each can hold either the
   * raw ByteString read from the wire or a decoded String. Presence is tracked in bitField0_ and
   * bitField1_.
   */
  public static final class Quotes extends
      GeneratedMessageV3 implements
      QuotesOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use Quotes.newBuilder() to construct.
    private Quotes(GeneratedMessageV3.Builder<?> builder) {
      // Used only by buildPartial, which assigns every field and both bit words on the new object
      // right after this call returns.
      super(builder);
    }
    private Quotes() {
      // Gives every optional string the empty string and every list the shared empty list, so
      // getters on the default instance or on a freshly parsed message never return null.
      id_ = "";
      mp_ = "";
      buy_ = "";
      sell_ = "";
      open_ = "";
      top_ = "";
      lastClose_ = "";
      margin_ = "";
      code_ = "";
      updatetime_ = "";
      name_ = "";
      stopLevel_ = "";
      dealVol_ = "";
      spreadDiff_ = "";
      color_ = "";
      marginString_ = "";
      tradeVersion_ = "";
      falg_ = "";
      settlementPrice_ = "";
      digits_ = "";
      low_ = "";
      tradeEPID_ = "";
      tradeable_ = "";
      exchangeName_ = "";
      exchangeCode_ = "";
      // LazyStringArrayList.EMPTY is one shared instance. The parsing constructor and the builder
      // replace it with a fresh list before adding, never writing into it.
      buyPairPrice_ = LazyStringArrayList.EMPTY;
      buyPaircount_ = LazyStringArrayList.EMPTY;
      sellPairPrice_ = LazyStringArrayList.EMPTY;
      sellPaircount_ = LazyStringArrayList.EMPTY;
      dealMoney_ = "";
      tradeType_ = "";
      holdNum_ = "";
      lotMin_ = "";
      lotMax_ = "";
      spread_ = "";
      incRange_ = "";
      upPrice_ = "";
      downPrice_ = "";
      max52Price_ = "";
      min52Price_ = "";
      maxYearPrice_ = "";
      minYearPrice_ = "";
      maxHistoryPrice_ = "";
      minHistoryPrice_ = "";
      trueHoldNum_ = "";
      nowPrice_ = "";
      dayIncrHoldNum_ = "";
      yearToday_ = "";
      monthToday_ = "";
      totalMarketValue_ = "";
      totalEquity_ = "";
      circulationValue_ = "";
      circulationStockValue_ = "";
      peRatioTTM_ = "";
      peRatioStatic_ = "";
      peRatioDynamic_ = "";
      pbRatio_ = "";
      turnoverRate_ = "";
      quantityRelativeRatio_ = "";
      theCommittee_ = "";
      rose_ = "";
      fall_ = "";
      flat_ = "";
      latestFiveDayMp_ = "";
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Fields read by the parser whose tags matched no case, kept so that writeTo can emit them
      // again unchanged.
      return unknownFields;
    }
    private Quotes(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Runs the no-argument constructor first, so every field that never appears in the input
      // keeps its empty default.
      this();
      // The registry is required even though this message declares no extensions; it is passed on
      // to parseUnknownField.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Local flags recording which repeated lists this constructor has allocated. Bits 0x02000000
      // to 0x10000000 here mean buyPairPrice, buyPaircount, sellPairPrice and sellPaircount; the
      // same masks in bitField0_ mean dealMoney to lotMin, but the two ints never mix.
      int mutable_bitField0_ = 0;
      // Collects fields with unrecognized tags; it is built into this.unknownFields in the finally
      // block even when parsing fails.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is (fieldNumber << 3) | wireType. Every field here is a string with wire type 2,
          // so field n arrives as 8n + 2.
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of input, which ends the loop normally.
            case 0:
              done = true;
              break;
            // Tag 10 = 1*8 + 2 is field 1, id. The raw bytes are stored without UTF-8 checking;
            // getId decodes them later. A repeated occurrence overwrites the earlier value.
            case 10: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              id_ = bs;
              break;
            }
            // Tag 18 = 2*8 + 2, field 2, mp, flagged by bit 0x2.
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              mp_ = bs;
              break;
            }
            // Tag 26, field 3, buy, bit 0x4.
            case 26: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              buy_ = bs;
              break;
            }
            // Tag 34, field 4, sell, bit 0x8.
            case 34: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              sell_ = bs;
              break;
            }
            // Tag 42, field 5, open, bit 0x10.
            case 42: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000010;
              open_ = bs;
              break;
            }
            // Tag 50, field 6, top, bit 0x20.
            case 50: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000020;
              top_ = bs;
              break;
            }
            // Tag 58, field 7, lastClose, bit 0x40.
            case 58: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000040;
              lastClose_ = bs;
              break;
            }
            // Tag 66, field 8, margin, bit 0x80.
            case 66: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000080;
              margin_ = bs;
              break;
            }
            // Tag 74, field 9, code, bit 0x100.
            case 74: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000100;
              code_ = bs;
              break;
            }
            // Tag 82, field 10, updatetime, bit 0x200.
            case 82: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000200;
              updatetime_ = bs;
              break;
            }
            // Tag 90, field 11, name, bit 0x400.
            case 90: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000400;
              name_ = bs;
              break;
            }
            // Tag 98, field 12, stopLevel, bit 0x800.
            case 98: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000800;
              stopLevel_ = bs;
              break;
            }
            // Tag 106, field 13, dealVol, bit 0x1000.
            case 106: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00001000;
              dealVol_ = bs;
              break;
            }
            // Tag 114, field 14, spreadDiff, bit 0x2000.
            case 114: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00002000;
              spreadDiff_ = bs;
              break;
            }
            // Tag 122, field 15, color, bit 0x4000, the largest tag that still fits in one varint
            // byte.
            case 122: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00004000;
              color_ = bs;
              break;
            }
            // Tag 130 = 16*8 + 2, field 16, marginString, bit 0x8000. It is read as a two-byte
            // varint, but readTag hides that.
            case 130: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00008000;
              marginString_ = bs;
              break;
            }
            // Tag 138, field 17, tradeVersion, bit 0x10000.
            case 138: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00010000;
              tradeVersion_ = bs;
              break;
            }
            // Tag 146, field 18, falg, bit 0x20000.
            case 146: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00020000;
              falg_ = bs;
              break;
            }
            // Tag 154, field 19, settlementPrice, bit 0x40000.
            case 154: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00040000;
              settlementPrice_ = bs;
              break;
            }
            // Tag 162, field 20, digits, bit 0x80000.
            case 162: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00080000;
              digits_ = bs;
              break;
            }
            // Tag 170, field 21, low, bit 0x100000.
            case 170: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00100000;
              low_ = bs;
              break;
            }
            // Tag 178, field 22, tradeEPID, bit 0x200000.
            case 178: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00200000;
              tradeEPID_ = bs;
              break;
            }
            // Tag 186, field 23, tradeable, bit 0x400000.
            case 186: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00400000;
              tradeable_ = bs;
              break;
            }
            // Tag 194, field 24, exchangeName, bit 0x800000.
            case 194: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00800000;
              exchangeName_ = bs;
              break;
            }
            // Tag 202, field 25, exchangeCode, bit 0x1000000, the last scalar before the repeated
            // block.
            case 202: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x01000000;
              exchangeCode_ = bs;
              break;
            }
            // Tag 210 = 26*8 + 2, repeated field 26, buyPairPrice. Each occurrence is one element,
            // so three such tags give a three-element list in arrival order.
            case 210: {
              ByteString bs = input.readBytes();
              // On the first element the shared EMPTY list is replaced with a new list and the
              // local flag is set, so later elements append to that same list instead of
              // allocating again.
              if (!((mutable_bitField0_ & 0x02000000) == 0x02000000)) {
                buyPairPrice_ = new LazyStringArrayList();
                mutable_bitField0_ |= 0x02000000;
              }
              buyPairPrice_.add(bs);
              break;
            }
            // Tag 218, repeated field 27, buyPaircount, allocated on first use like buyPairPrice.
            case 218: {
              ByteString bs = input.readBytes();
              if (!((mutable_bitField0_ & 0x04000000) == 0x04000000)) {
                buyPaircount_ = new LazyStringArrayList();
                mutable_bitField0_ |= 0x04000000;
              }
              buyPaircount_.add(bs);
              break;
            }
            // Tag 226, repeated field 28, sellPairPrice.
            case 226: {
              ByteString bs = input.readBytes();
              if (!((mutable_bitField0_ & 0x08000000) == 0x08000000)) {
                sellPairPrice_ = new LazyStringArrayList();
                mutable_bitField0_ |= 0x08000000;
              }
              sellPairPrice_.add(bs);
              break;
            }
            // Tag 234, repeated field 29, sellPaircount.
            case 234: {
              ByteString bs = input.readBytes();
              if (!((mutable_bitField0_ & 0x10000000) == 0x10000000)) {
                sellPaircount_ = new LazyStringArrayList();
                mutable_bitField0_ |= 0x10000000;
              }
              sellPaircount_.add(bs);
              break;
            }
            // Tag 242, field 30, dealMoney. Its presence bit is 0x2000000 because the repeated
            // fields 26 to 29 use no bits in bitField0_.
            case 242: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x02000000;
              dealMoney_ = bs;
              break;
            }
            // Tag 250, field 31, tradeType, bit 0x4000000.
            case 250: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x04000000;
              tradeType_ = bs;
              break;
            }
            // Tag 258, field 32, holdNum, bit 0x8000000.
            case 258: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x08000000;
              holdNum_ = bs;
              break;
            }
            // Tag 266, field 33, lotMin, bit 0x10000000.
            case 266: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x10000000;
              lotMin_ = bs;
              break;
            }
            // Tag 274, field 34, lotMax, bit 0x20000000.
            case 274: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x20000000;
              lotMax_ = bs;
              break;
            }
            // Tag 282, field 35, spread, bit 0x40000000.
            case 282: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x40000000;
              spread_ = bs;
              break;
            }
            // Tag 290, field 36, incRange, bit 0x80000000, the last bit of bitField0_.
            case 290: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x80000000;
              incRange_ = bs;
              break;
            }
            // Tag 298, field 37, upPrice, the first field in bitField1_ at bit 0x1.
            case 298: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000001;
              upPrice_ = bs;
              break;
            }
            // Tag 306, field 38, downPrice, bit 0x2 of bitField1_.
            case 306: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000002;
              downPrice_ = bs;
              break;
            }
            // Tag 314, field 39, max52Price, bit 0x4.
            case 314: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000004;
              max52Price_ = bs;
              break;
            }
            // Tag 322, field 40, min52Price, bit 0x8.
            case 322: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000008;
              min52Price_ = bs;
              break;
            }
            // Tag 330, field 41, maxYearPrice, bit 0x10.
            case 330: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000010;
              maxYearPrice_ = bs;
              break;
            }
            // Tag 338, field 42, minYearPrice, bit 0x20.
            case 338: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000020;
              minYearPrice_ = bs;
              break;
            }
            // Tag 346, field 43, maxHistoryPrice, bit 0x40.
            case 346: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000040;
              maxHistoryPrice_ = bs;
              break;
            }
            // Tag 354, field 44, minHistoryPrice, bit 0x80.
            case 354: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000080;
              minHistoryPrice_ = bs;
              break;
            }
            // Tag 362, field 45, trueHoldNum, bit 0x100.
            case 362: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000100;
              trueHoldNum_ = bs;
              break;
            }
            // Tag 370, field 46, nowPrice, bit 0x200. Field numbers 47 to 66 have no case, so
            // their tags go to the default branch.
            case 370: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000200;
              nowPrice_ = bs;
              break;
            }
            // Tag 538 = 67*8 + 2, field 67, dayIncrHoldNum, bit 0x400 of bitField1_.
            case 538: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000400;
              dayIncrHoldNum_ = bs;
              break;
            }
            // Tag 546, field 68, yearToday, bit 0x800.
            case 546: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00000800;
              yearToday_ = bs;
              break;
            }
            // Tag 554, field 69, monthToday, bit 0x1000.
            case 554: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00001000;
              monthToday_ = bs;
              break;
            }
            // Tag 562, field 70, totalMarketValue, bit 0x2000.
            case 562: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00002000;
              totalMarketValue_ = bs;
              break;
            }
            // Tag 570, field 71, totalEquity, bit 0x4000.
            case 570: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00004000;
              totalEquity_ = bs;
              break;
            }
            // Tag 578, field 72, circulationValue, bit 0x8000.
            case 578: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00008000;
              circulationValue_ = bs;
              break;
            }
            // Tag 586, field 73, circulationStockValue, bit 0x10000.
            case 586: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00010000;
              circulationStockValue_ = bs;
              break;
            }
            // Tag 594, field 74, peRatioTTM, bit 0x20000.
            case 594: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00020000;
              peRatioTTM_ = bs;
              break;
            }
            // Tag 602, field 75, peRatioStatic, bit 0x40000.
            case 602: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00040000;
              peRatioStatic_ = bs;
              break;
            }
            // Tag 610, field 76, peRatioDynamic, bit 0x80000.
            case 610: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00080000;
              peRatioDynamic_ = bs;
              break;
            }
            // Tag 618, field 77, pbRatio, bit 0x100000.
            case 618: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00100000;
              pbRatio_ = bs;
              break;
            }
            // Tag 626, field 78, turnoverRate, bit 0x200000.
            case 626: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00200000;
              turnoverRate_ = bs;
              break;
            }
            // Tag 634, field 79, quantityRelativeRatio, bit 0x400000.
            case 634: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00400000;
              quantityRelativeRatio_ = bs;
              break;
            }
            // Tag 642, field 80, theCommittee, bit 0x800000.
            case 642: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x00800000;
              theCommittee_ = bs;
              break;
            }
            // Tag 650, field 81, rose, bit 0x1000000.
            case 650: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x01000000;
              rose_ = bs;
              break;
            }
            // Tag 658, field 82, fall, bit 0x2000000.
            case 658: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x02000000;
              fall_ = bs;
              break;
            }
            // Tag 666, field 83, flat, bit 0x4000000.
            case 666: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x04000000;
              flat_ = bs;
              break;
            }
            // Tag 674 = 84*8 + 2, field 84, latestFiveDayMp, bit 0x8000000, the highest field
            // number this parser knows.
            case 674: {
              ByteString bs = input.readBytes();
              bitField1_ |= 0x08000000;
              latestFiveDayMp_ = bs;
              break;
            }
            // Any other tag, including a known field number with an unexpected wire type, is kept
            // in unknownFields. parseUnknownField returns false for an end-group tag, and that
            // stops the loop.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this half-filled message to the exception, so Builder.mergeFrom can still merge
        // the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Plain I/O failures are wrapped so callers see a single exception type, with the partial
        // message attached as well.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure. Only lists this constructor allocated are wrapped in
        // unmodifiable views; lists still pointing at EMPTY are left as they are.
        if (((mutable_bitField0_ & 0x02000000) == 0x02000000)) {
          buyPairPrice_ = buyPairPrice_.getUnmodifiableView();
        }
        if (((mutable_bitField0_ & 0x04000000) == 0x04000000)) {
          buyPaircount_ = buyPaircount_.getUnmodifiableView();
        }
        if (((mutable_bitField0_ & 0x08000000) == 0x08000000)) {
          sellPairPrice_ = sellPairPrice_.getUnmodifiableView();
        }
        if (((mutable_bitField0_ & 0x10000000) == 0x10000000)) {
          sellPaircount_ = sellPaircount_.getUnmodifiableView();
        }
        // Unknown fields are finalized here, so even a partial message carries whatever
        // unrecognized data came before the error.
        this.unknownFields = unknownFields.build();
        // Lets the superclass lock any extension state; this message declares none, so it only
        // completes the parse.
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Same descriptor the static initializer took from index 0 of the file.
      return QuotesProtos.quotesMessageDescriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Resolves the reflective accessors for Quotes and Builder on first use and returns the
      // cached table on later calls.
      return QuotesProtos.quotesFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              QuotesProtos.Quotes.class, QuotesProtos.Quotes.Builder.class);
    }

    /**
     * Presence bits for the 32 optional string fields from id (0x1) to incRange (0x80000000), in
     * field-number order with the repeated fields 26 to 29 skipped.
     */
    private int bitField0_;
    /**
     * Presence bits for upPrice (0x1) through latestFiveDayMp (0x8000000). The top four bits stay
     * zero in a message.
     */
    private int bitField1_;
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Required field 1. It holds either a String or, straight after parsing, a raw ByteString. The
     * getters below replace it with whichever form they produce; volatile makes each replacement a
     * whole-reference write that other threads observe atomically.
     */
    private volatile Object id_;
    /**
     * <code>required string id = 1;</code>
     */
    public boolean hasId() {
      // Bit 0x1 is set only by the parsing constructor or by buildPartial, so the default instance
      // reports false here and fails isInitialized.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string id = 1;</code>
     */
    public String getId() {
      // A String already cached is returned directly. Otherwise the bytes are decoded, and the
      // result replaces them only when the bytes are valid UTF-8, so malformed input is decoded
      // again on every call while getIdBytes keeps returning the original bytes.
      Object ref = id_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          id_ = s;
        }
        return s;
      }
    }
    /**
     * Inverse of getId: a cached String is encoded once and the ByteString takes its place.
     * Alternating calls to the two getters therefore convert on each switch of form.
     */
    public ByteString
        getIdBytes() {
      Object ref = id_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        id_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int MP_FIELD_NUMBER = 2;
    /**
     * Field 2, tag 18, bit 0x2 of bitField0_. When absent, getMp still returns the empty string
     * from the no-argument constructor, so hasMp is the only way to tell unset from empty.
     */
    private volatile Object mp_;
    /**
     * <code>optional string mp = 2;</code>
     */
    public boolean hasMp() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string mp = 2;</code>
     */
    public String getMp() {
      Object ref = mp_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          mp_ = s;
        }
        return s;
      }
    }
    public ByteString
        getMpBytes() {
      Object ref = mp_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        mp_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int BUY_FIELD_NUMBER = 3;
    /**
     * Field 3, tag 26, bit 0x4. writeTo emits it only when the bit is set, so an explicitly set
     * empty string is written while an unset field is not.
     */
    private volatile Object buy_;
    /**
     * <code>optional string buy = 3;</code>
     */
    public boolean hasBuy() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string buy = 3;</code>
     */
    public String getBuy() {
      Object ref = buy_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          buy_ = s;
        }
        return s;
      }
    }
    public ByteString
        getBuyBytes() {
      Object ref = buy_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        buy_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int SELL_FIELD_NUMBER = 4;
    /**
     * Field 4, tag 34, bit 0x8. equals compares hasSell first and the decoded strings only when
     * both messages have it, so two messages lacking the field match whatever form each stored.
     */
    private volatile Object sell_;
    /**
     * <code>optional string sell = 4;</code>
     */
    public boolean hasSell() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string sell = 4;</code>
     */
    public String getSell() {
      Object ref = sell_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sell_ = s;
        }
        return s;
      }
    }
    public ByteString
        getSellBytes() {
      Object ref = sell_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        sell_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int OPEN_FIELD_NUMBER = 5;
    /**
     * Field 5, tag 42, bit 0x10. GeneratedMessageV3.writeString and computeStringSize accept a
     * String or a ByteString, so serializing never forces this field to convert.
     */
    private volatile Object open_;
    /**
     * <code>optional string open = 5;</code>
     */
    public boolean hasOpen() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional string open = 5;</code>
     */
    public String getOpen() {
      Object ref = open_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          open_ = s;
        }
        return s;
      }
    }
    public ByteString
        getOpenBytes() {
      Object ref = open_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        open_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int TOP_FIELD_NUMBER = 6;
    /**
     * Field 6, tag 50, bit 0x20. hashCode mixes in TOP_FIELD_NUMBER, 6, before the value hash, so
     * equal text in different fields shifts the hash differently.
     */
    private volatile Object top_;
    /**
     * <code>optional string top = 6;</code>
     */
    public boolean hasTop() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional string top = 6;</code>
     */
    public String getTop() {
      Object ref = top_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          top_ = s;
        }
        return s;
      }
    }
    public ByteString
        getTopBytes() {
      Object ref = top_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        top_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int LAST_CLOSE_FIELD_NUMBER = 7;
    /**
     * Field 7, tag 58, bit 0x40. The descriptor spells it last_close; the accessor table entry
     * LastClose gives the camel-case name that reflection resolves to getLastClose.
     */
    private volatile Object lastClose_;
    /**
     * <code>optional string last_close = 7;</code>
     */
    public boolean hasLastClose() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional string last_close = 7;</code>
     */
    public String getLastClose() {
      Object ref = lastClose_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          lastClose_ = s;
        }
        return s;
      }
    }
    public ByteString
        getLastCloseBytes() {
      Object ref = lastClose_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        lastClose_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int MARGIN_FIELD_NUMBER = 8;
    /**
     * Field 8, tag 66, bit 0x80. It is separate from marginString at field 16, with its own bit,
     * so setting one never marks the other present.
     */
    private volatile Object margin_;
    /**
     * <code>optional string margin = 8;</code>
     */
    public boolean hasMargin() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>optional string margin = 8;</code>
     */
    public String getMargin() {
      Object ref = margin_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          margin_ = s;
        }
        return s;
      }
    }
    public ByteString
        getMarginBytes() {
      Object ref = margin_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        margin_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int CODE_FIELD_NUMBER = 9;
    /**
     * Field 9, tag 74, bit 0x100. Like every optional string here, reading it while absent yields
     * the empty string, never null.
     */
    private volatile Object code_;
    /**
     * <code>optional string code = 9;</code>
     */
    public boolean hasCode() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>optional string code = 9;</code>
     */
    public String getCode() {
      Object ref = code_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          code_ = s;
        }
        return s;
      }
    }
    public ByteString
        getCodeBytes() {
      Object ref = code_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        code_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int UPDATETIME_FIELD_NUMBER = 10;
    /**
     * Field 10, tag 82, bit 0x200. It is kept as text; no conversion to a time value happens in
     * this class.
     */
    private volatile Object updatetime_;
    /**
     * <code>optional string updatetime = 10;</code>
     */
    public boolean hasUpdatetime() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>optional string updatetime = 10;</code>
     */
    public String getUpdatetime() {
      Object ref = updatetime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          updatetime_ = s;
        }
        return s;
      }
    }
    public ByteString
        getUpdatetimeBytes() {
      Object ref = updatetime_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        updatetime_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int NAME_FIELD_NUMBER = 11;
    /**
     * Field 11, tag 90, bit 0x400. The wire bytes are kept until first read, so a message whose
     * name is never read never decodes it.
     */
    private volatile Object name_;
    /**
     * <code>optional string name = 11;</code>
     */
    public boolean hasName() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    /**
     * <code>optional string name = 11;</code>
     */
    public String getName() {
      Object ref = name_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          name_ = s;
        }
        return s;
      }
    }
    public ByteString
        getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        name_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int STOP_LEVEL_FIELD_NUMBER = 12;
    /**
     * Field 12, tag 98, bit 0x800. The descriptor spells it stop_level; STOP_LEVEL_FIELD_NUMBER,
     * 12, is the value hashCode mixes in.
     */
    private volatile Object stopLevel_;
    /**
     * <code>optional string stop_level = 12;</code>
     */
    public boolean hasStopLevel() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    /**
     * <code>optional string stop_level = 12;</code>
     */
    public String getStopLevel() {
      Object ref = stopLevel_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          stopLevel_ = s;
        }
        return s;
      }
    }
    public ByteString
        getStopLevelBytes() {
      Object ref = stopLevel_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        stopLevel_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int DEALVOL_FIELD_NUMBER = 13;
    /**
     * Field 13, tag 106, bit 0x1000. Carried as a string on the wire, so any numeric use requires
     * parsing by the caller.
     */
    private volatile Object dealVol_;
    /**
     * <code>optional string dealVol = 13;</code>
     */
    public boolean hasDealVol() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    /**
     * <code>optional string dealVol = 13;</code>
     */
    public String getDealVol() {
      Object ref = dealVol_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          dealVol_ = s;
        }
        return s;
      }
    }
    public ByteString
        getDealVolBytes() {
      Object ref = dealVol_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        dealVol_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int SPREADDIFF_FIELD_NUMBER = 14;
    /**
     * Field 14, tag 114, bit 0x2000, separate from spread at field 35, which sits in a different
     * bit position.
     */
    private volatile Object spreadDiff_;
    /**
     * <code>optional string spreadDiff = 14;</code>
     */
    public boolean hasSpreadDiff() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    /**
     * <code>optional string spreadDiff = 14;</code>
     */
    public String getSpreadDiff() {
      Object ref = spreadDiff_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          spreadDiff_ = s;
        }
        return s;
      }
    }
    public ByteString
        getSpreadDiffBytes() {
      Object ref = spreadDiff_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        spreadDiff_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int COLOR_FIELD_NUMBER = 15;
    /**
     * Field 15, tag 122, bit 0x4000. This is the last field number whose tag fits in one byte:
     * 15*8 + 2 = 122 is below 128.
     */
    private volatile Object color_;
    /**
     * <code>optional string color = 15;</code>
     */
    public boolean hasColor() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    /**
     * <code>optional string color = 15;</code>
     */
    public String getColor() {
      Object ref = color_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          color_ = s;
        }
        return s;
      }
    }
    public ByteString
        getColorBytes() {
      Object ref = color_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        color_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int MARGINSTRING_FIELD_NUMBER = 16;
    /**
     * Field 16, tag 130, bit 0x8000. 16*8 + 2 = 130 needs a two-byte varint, so from here on each
     * present field costs one more tag byte, which computeStringSize includes.
     */
    private volatile Object marginString_;
    /**
     * <code>optional string marginString = 16;</code>
     */
    public boolean hasMarginString() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    /**
     * <code>optional string marginString = 16;</code>
     */
    public String getMarginString() {
      Object ref = marginString_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          marginString_ = s;
        }
        return s;
      }
    }
    public ByteString
        getMarginStringBytes() {
      Object ref = marginString_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        marginString_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int TRADEVERSION_FIELD_NUMBER = 17;
    /**
     * Field 17, tag 138, bit 0x10000. getTradeVersionBytes returns exactly the bytes received,
     * even when they are not valid UTF-8.
     */
    private volatile Object tradeVersion_;
    /**
     * <code>optional string tradeVersion = 17;</code>
     */
    public boolean hasTradeVersion() {
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }
    /**
     * <code>optional string tradeVersion = 17;</code>
     */
    public String getTradeVersion() {
      Object ref = tradeVersion_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          tradeVersion_ = s;
        }
        return s;
      }
    }
    public ByteString
        getTradeVersionBytes() {
      Object ref = tradeVersion_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        tradeVersion_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int FALG_FIELD_NUMBER = 18;
    /**
     * Field 18, tag 146, bit 0x20000. The name matches the descriptor and the accessor table entry
     * Falg; renaming it in only one place breaks reflective access.
     */
    private volatile Object falg_;
    /**
     * <code>optional string falg = 18;</code>
     */
    public boolean hasFalg() {
      return ((bitField0_ & 0x00020000) == 0x00020000);
    }
    /**
     * <code>optional string falg = 18;</code>
     */
    public String getFalg() {
      Object ref = falg_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          falg_ = s;
        }
        return s;
      }
    }
    public ByteString
        getFalgBytes() {
      Object ref = falg_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        falg_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int SETTLEMENTPRICE_FIELD_NUMBER = 19;
    /**
     * Field 19, tag 154, bit 0x40000. Builder.mergeFrom copies the stored object by reference, so
     * a builder can share this exact String or ByteString instance.
     */
    private volatile Object settlementPrice_;
    /**
     * <code>optional string settlementPrice = 19;</code>
     */
    public boolean hasSettlementPrice() {
      return ((bitField0_ & 0x00040000) == 0x00040000);
    }
    /**
     * <code>optional string settlementPrice = 19;</code>
     */
    public String getSettlementPrice() {
      Object ref = settlementPrice_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          settlementPrice_ = s;
        }
        return s;
      }
    }
    public ByteString
        getSettlementPriceBytes() {
      Object ref = settlementPrice_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        settlementPrice_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int DIGITS_FIELD_NUMBER = 20;
    /**
     * Field 20, tag 162, bit 0x80000. Held as a string; no numeric conversion happens in this
     * class.
     */
    private volatile Object digits_;
    /**
     * <code>optional string digits = 20;</code>
     */
    public boolean hasDigits() {
      return ((bitField0_ & 0x00080000) == 0x00080000);
    }
    /**
     * <code>optional string digits = 20;</code>
     */
    public String getDigits() {
      Object ref = digits_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          digits_ = s;
        }
        return s;
      }
    }
    public ByteString
        getDigitsBytes() {
      Object ref = digits_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        digits_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int LOW_FIELD_NUMBER = 21;
    /**
     * Field 21, tag 170, bit 0x100000. Absent and present-but-empty give the same getLow result
     * but differ in equals, hashCode and writeTo.
     */
    private volatile Object low_;
    /**
     * <code>optional string low = 21;</code>
     */
    public boolean hasLow() {
      return ((bitField0_ & 0x00100000) == 0x00100000);
    }
    /**
     * <code>optional string low = 21;</code>
     */
    public String getLow() {
      Object ref = low_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          low_ = s;
        }
        return s;
      }
    }
    public ByteString
        getLowBytes() {
      Object ref = low_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        low_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int TRADEEPID_FIELD_NUMBER = 22;
    /**
     * Field 22, tag 178, bit 0x200000. The accessor table entry TradeEPID must match the
     * capitalization of getTradeEPID exactly.
     */
    private volatile Object tradeEPID_;
    /**
     * <code>optional string tradeEPID = 22;</code>
     */
    public boolean hasTradeEPID() {
      return ((bitField0_ & 0x00200000) == 0x00200000);
    }
    /**
     * <code>optional string tradeEPID = 22;</code>
     */
    public String getTradeEPID() {
      Object ref = tradeEPID_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          tradeEPID_ = s;
        }
        return s;
      }
    }
    public ByteString
        getTradeEPIDBytes() {
      Object ref = tradeEPID_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        tradeEPID_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int TRADEABLE_FIELD_NUMBER = 23;
    /**
     * Field 23, tag 186, bit 0x400000. A string, not a boolean; the sender's text comes back
     * unchanged.
     */
    private volatile Object tradeable_;
    /**
     * <code>optional string tradeable = 23;</code>
     */
    public boolean hasTradeable() {
      return ((bitField0_ & 0x00400000) == 0x00400000);
    }
    /**
     * <code>optional string tradeable = 23;</code>
     */
    public String getTradeable() {
      Object ref = tradeable_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          tradeable_ = s;
        }
        return s;
      }
    }
    public ByteString
        getTradeableBytes() {
      Object ref = tradeable_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        tradeable_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int EXCHANGE_NAME_FIELD_NUMBER = 24;
    /**
     * Field 24, tag 194, bit 0x800000, spelled exchange_name in the descriptor and ExchangeName in
     * the accessor table.
     */
    private volatile Object exchangeName_;
    /**
     * <code>optional string exchange_name = 24;</code>
     */
    public boolean hasExchangeName() {
      return ((bitField0_ & 0x00800000) == 0x00800000);
    }
    /**
     * <code>optional string exchange_name = 24;</code>
     */
    public String getExchangeName() {
      Object ref = exchangeName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          exchangeName_ = s;
        }
        return s;
      }
    }
    public ByteString
        getExchangeNameBytes() {
      Object ref = exchangeName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        exchangeName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int EXCHANGE_CODE_FIELD_NUMBER = 25;
    /**
     * Field 25, tag 202, bit 0x1000000. It is the last field whose bit has the same position in
     * the message and the builder; from field 26 on, the builder's bits are shifted.
     */
    private volatile Object exchangeCode_;
    /**
     * <code>optional string exchange_code = 25;</code>
     */
    public boolean hasExchangeCode() {
      return ((bitField0_ & 0x01000000) == 0x01000000);
    }
    /**
     * <code>optional string exchange_code = 25;</code>
     */
    public String getExchangeCode() {
      Object ref = exchangeCode_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          exchangeCode_ = s;
        }
        return s;
      }
    }
    public ByteString
        getExchangeCodeBytes() {
      Object ref = exchangeCode_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        exchangeCode_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int BUYPAIRPRICE_FIELD_NUMBER = 26;
    /**
     * Repeated field 26, tag 210, with no presence bit. After parsing it is the shared EMPTY list
     * or the unmodifiable view made in the constructor's finally block; after buildPartial it is
     * likewise EMPTY or a view. Each element is written under its own tag.
     */
    private LazyStringList buyPairPrice_;
    /**
     * <code>repeated string buyPairPrice = 26;</code>
     */
    public ProtocolStringList
        getBuyPairPriceList() {
      // Returns the stored list itself, with no copy.
      return buyPairPrice_;
    }
    /**
     * <code>repeated string buyPairPrice = 26;</code>
     */
    public int getBuyPairPriceCount() {
      // Element count; zero when the tag never appeared.
      return buyPairPrice_.size();
    }
    /**
     * Decodes the element to a String on access. An index outside 0 to count-1 throws
     * IndexOutOfBoundsException from the list.
     */
    public String getBuyPairPrice(int index) {
      return buyPairPrice_.get(index);
    }
    public static final int BUYPAIRCOUNT_FIELD_NUMBER = 27;
    /**
     * Repeated field 27, tag 218, stored like buyPairPrice. Nothing ties its length to
     * buyPairPrice; the two lists are parsed, merged and written independently.
     */
    private LazyStringList buyPaircount_;
    /**
     * <code>repeated string buyPaircount = 27;</code>
     */
    public ProtocolStringList
        getBuyPaircountList() {
      return buyPaircount_;
    }
    /**
     * <code>repeated string buyPaircount = 27;</code>
     */
    public int getBuyPaircountCount() {
      return buyPaircount_.size();
    }
    public String getBuyPaircount(int index) {
      return buyPaircount_.get(index);
    }
    public static final int SELLPAIRPRICE_FIELD_NUMBER = 28;
    /**
     * Repeated field 28, tag 226. While parsing, its list is tracked by mask 0x08000000 in the
     * local mutable_bitField0_, the same mask that means holdNum in bitField0_.
     */
    private LazyStringList sellPairPrice_;
    /**
     * <code>repeated string sellPairPrice = 28;</code>
     */
    public ProtocolStringList
        getSellPairPriceList() {
      return sellPairPrice_;
    }
    /**
     * <code>repeated string sellPairPrice = 28;</code>
     */
    public int getSellPairPriceCount() {
      return sellPairPrice_.size();
    }
    public String getSellPairPrice(int index) {
      return sellPairPrice_.get(index);
    }
    public static final int SELLPAIRCOUNT_FIELD_NUMBER = 29;
    /**
     * Repeated field 29, tag 234. Elements keep their arrival order, and writeTo emits them in
     * that same order.
     */
    private LazyStringList sellPaircount_;
    /**
     * <code>repeated string sellPaircount = 29;</code>
     */
    public ProtocolStringList
        getSellPaircountList() {
      return sellPaircount_;
    }
    /**
     * <code>repeated string sellPaircount = 29;</code>
     */
    public int getSellPaircountCount() {
      return sellPaircount_.size();
    }
    public String getSellPaircount(int index) {
      return sellPaircount_.get(index);
    }
    public static final int DEALMONEY_FIELD_NUMBER = 30;
    /**
     * Field 30, tag 242. It takes bit 0x2000000, the first free bit after exchangeCode, because
     * fields 26 to 29 need no presence bits here; the builder uses 0x20000000 for it instead.
     */
    private volatile Object dealMoney_;
    /**
     * <code>optional string dealMoney = 30;</code>
     */
    public boolean hasDealMoney() {
      return ((bitField0_ & 0x02000000) == 0x02000000);
    }
    /**
     * <code>optional string dealMoney = 30;</code>
     */
    public String getDealMoney() {
      Object ref = dealMoney_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          dealMoney_ = s;
        }
        return s;
      }
    }
    public ByteString
        getDealMoneyBytes() {
      Object ref = dealMoney_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        dealMoney_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int TRADETYPE_FIELD_NUMBER = 31;
    /**
     * Field 31, tag 250. Message bit 0x4000000, builder bit 0x40000000; buildPartial shifts it
     * three places down.
     */
    private volatile Object tradeType_;
    /**
     * <code>optional string tradeType = 31;</code>
     */
    public boolean hasTradeType() {
      return ((bitField0_ & 0x04000000) == 0x04000000);
    }
    /**
     * <code>optional string tradeType = 31;</code>
     */
    public String getTradeType() {
      Object ref = tradeType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          tradeType_ = s;
        }
        return s;
      }
    }
    public ByteString
        getTradeTypeBytes() {
      Object ref = tradeType_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        tradeType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int HOLDNUM_FIELD_NUMBER = 32;
    /**
     * Field 32, tag 258, message bit 0x8000000, builder bit 0x80000000, the last bit of the
     * builder's first word.
     */
    private volatile Object holdNum_;
    /**
     * <code>optional string holdNum = 32;</code>
     */
    public boolean hasHoldNum() {
      return ((bitField0_ & 0x08000000) == 0x08000000);
    }
    /**
     * <code>optional string holdNum = 32;</code>
     */
    public String getHoldNum() {
      Object ref = holdNum_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          holdNum_ = s;
        }
        return s;
      }
    }
    public ByteString
        getHoldNumBytes() {
      Object ref = holdNum_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        holdNum_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int LOTMIN_FIELD_NUMBER = 33;
    /**
     * Field 33, tag 266, message bit 0x10000000. In the builder it moves to bitField1_ at 0x1
     * because the builder's first word is already full.
     */
    private volatile Object lotMin_;
    /**
     * <code>optional string lotMin = 33;</code>
     */
    public boolean hasLotMin() {
      return ((bitField0_ & 0x10000000) == 0x10000000);
    }
    /**
     * <code>optional string lotMin = 33;</code>
     */
    public String getLotMin() {
      Object ref = lotMin_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          lotMin_ = s;
        }
        return s;
      }
    }
    public ByteString
        getLotMinBytes() {
      Object ref = lotMin_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        lotMin_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int LOTMAX_FIELD_NUMBER = 34;
    /**
     * Field 34, tag 274, message bit 0x20000000, builder bitField1_ bit 0x2.
     */
    private volatile Object lotMax_;
    /**
     * <code>optional string lotMax = 34;</code>
     */
    public boolean hasLotMax() {
      return ((bitField0_ & 0x20000000) == 0x20000000);
    }
    /**
     * <code>optional string lotMax = 34;</code>
     */
    public String getLotMax() {
      Object ref = lotMax_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          lotMax_ = s;
        }
        return s;
      }
    }
    public ByteString
        getLotMaxBytes() {
      Object ref = lotMax_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        lotMax_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int SPREAD_FIELD_NUMBER = 35;
    /**
     * Field 35, tag 282, message bit 0x40000000, builder bitField1_ bit 0x4.
     */
    private volatile Object spread_;
    /**
     * <code>optional string spread = 35;</code>
     */
    public boolean hasSpread() {
      return ((bitField0_ & 0x40000000) == 0x40000000);
    }
    /**
     * <code>optional string spread = 35;</code>
     */
    public String getSpread() {
      Object ref = spread_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          spread_ = s;
        }
        return s;
      }
    }
    public ByteString
        getSpreadBytes() {
      Object ref = spread_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        spread_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int INCRANGE_FIELD_NUMBER = 36;
    /**
     * Field 36, tag 290, bit 0x80000000, the sign bit of bitField0_. The test (x & mask) == mask
     * compares bits, so the sign does not matter.
     */
    private volatile Object incRange_;
    /**
     * <code>optional string incRange = 36;</code>
     */
    public boolean hasIncRange() {
      return ((bitField0_ & 0x80000000) == 0x80000000);
    }
    /**
     * <code>optional string incRange = 36;</code>
     */
    public String getIncRange() {
      Object ref = incRange_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          incRange_ = s;
        }
        return s;
      }
    }
    public ByteString
        getIncRangeBytes() {
      Object ref = incRange_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        incRange_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int UPPRICE_FIELD_NUMBER = 37;
    /**
     * Field 37, tag 298, the first field in bitField1_ at bit 0x1; the message's first word filled
     * up after 32 optional fields. The builder keeps it at bitField1_ 0x10.
     */
    private volatile Object upPrice_;
    /**
     * <code>optional string upPrice = 37;</code>
     */
    public boolean hasUpPrice() {
      return ((bitField1_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string upPrice = 37;</code>
     */
    public String getUpPrice() {
      Object ref = upPrice_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          upPrice_ = s;
        }
        return s;
      }
    }
    public ByteString
        getUpPriceBytes() {
      Object ref = upPrice_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        upPrice_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int DOWNPRICE_FIELD_NUMBER = 38;
    /**
     * Field 38, tag 306, bitField1_ bit 0x2 in the message and 0x20 in the builder.
     */
    private volatile Object downPrice_;
    /**
     * <code>optional string downPrice = 38;</code>
     */
    public boolean hasDownPrice() {
      return ((bitField1_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string downPrice = 38;</code>
     */
    public String getDownPrice() {
      Object ref = downPrice_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          downPrice_ = s;
        }
        return s;
      }
    }
    public ByteString
        getDownPriceBytes() {
      Object ref = downPrice_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        downPrice_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int MAX52PRICE_FIELD_NUMBER = 39;
    /**
     * Field 39, tag 314, bitField1_ bit 0x4, builder 0x40.
     */
    private volatile Object max52Price_;
    /**
     * <code>optional string max52Price = 39;</code>
     */
    public boolean hasMax52Price() {
      return ((bitField1_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string max52Price = 39;</code>
     */
    public String getMax52Price() {
      Object ref = max52Price_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          max52Price_ = s;
        }
        return s;
      }
    }
    public ByteString
        getMax52PriceBytes() {
      Object ref = max52Price_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        max52Price_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int MIN52PRICE_FIELD_NUMBER = 40;
    /**
     * Field 40, tag 322, bitField1_ bit 0x8, builder 0x80.
     */
    private volatile Object min52Price_;
    /**
     * <code>optional string min52Price = 40;</code>
     */
    public boolean hasMin52Price() {
      return ((bitField1_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string min52Price = 40;</code>
     */
    public String getMin52Price() {
      Object ref = min52Price_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          min52Price_ = s;
        }
        return s;
      }
    }
    public ByteString
        getMin52PriceBytes() {
      Object ref = min52Price_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        min52Price_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int MAXYEARPRICE_FIELD_NUMBER = 41;
    /**
     * Field 41, tag 330, bitField1_ bit 0x10, builder 0x100.
     */
    private volatile Object maxYearPrice_;
    /**
     * <code>optional string maxYearPrice = 41;</code>
     */
    public boolean hasMaxYearPrice() {
      return ((bitField1_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional string maxYearPrice = 41;</code>
     */
    public String getMaxYearPrice() {
      Object ref = maxYearPrice_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          maxYearPrice_ = s;
        }
        return s;
      }
    }
    public ByteString
        getMaxYearPriceBytes() {
      Object ref = maxYearPrice_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        maxYearPrice_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int MINYEARPRICE_FIELD_NUMBER = 42;
    /**
     * Field 42, tag 338, bitField1_ bit 0x20, builder 0x200.
     */
    private volatile Object minYearPrice_;
    /**
     * <code>optional string minYearPrice = 42;</code>
     */
    public boolean hasMinYearPrice() {
      return ((bitField1_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional string minYearPrice = 42;</code>
     */
    public String getMinYearPrice() {
      Object ref = minYearPrice_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          minYearPrice_ = s;
        }
        return s;
      }
    }
    public ByteString
        getMinYearPriceBytes() {
      Object ref = minYearPrice_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        minYearPrice_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int MAXHISTORYPRICE_FIELD_NUMBER = 43;
    /**
     * Field 43, tag 346, bitField1_ bit 0x40, builder 0x400.
     */
    private volatile Object maxHistoryPrice_;
    /**
     * <code>optional string maxHistoryPrice = 43;</code>
     */
    public boolean hasMaxHistoryPrice() {
      return ((bitField1_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional string maxHistoryPrice = 43;</code>
     */
    public String getMaxHistoryPrice() {
      Object ref = maxHistoryPrice_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          maxHistoryPrice_ = s;
        }
        return s;
      }
    }
    public ByteString
        getMaxHistoryPriceBytes() {
      Object ref = maxHistoryPrice_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        maxHistoryPrice_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int MINHISTORYPRICE_FIELD_NUMBER = 44;
    /**
     * Field 44, tag 354, bitField1_ bit 0x80, builder 0x800.
     */
    private volatile Object minHistoryPrice_;
    /**
     * <code>optional string minHistoryPrice = 44;</code>
     */
    public boolean hasMinHistoryPrice() {
      return ((bitField1_ & 0x00000080) == 0x00000080);
    }
    /**
     * <code>optional string minHistoryPrice = 44;</code>
     */
    public String getMinHistoryPrice() {
      Object ref = minHistoryPrice_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          minHistoryPrice_ = s;
        }
        return s;
      }
    }
    public ByteString
        getMinHistoryPriceBytes() {
      Object ref = minHistoryPrice_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        minHistoryPrice_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int TRUEHOLDNUM_FIELD_NUMBER = 45;
    /**
     * Field 45, tag 362, bitField1_ bit 0x100, builder 0x1000.
     */
    private volatile Object trueHoldNum_;
    /**
     * <code>optional string trueHoldNum = 45;</code>
     */
    public boolean hasTrueHoldNum() {
      return ((bitField1_ & 0x00000100) == 0x00000100);
    }
    /**
     * <code>optional string trueHoldNum = 45;</code>
     */
    public String getTrueHoldNum() {
      Object ref = trueHoldNum_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          trueHoldNum_ = s;
        }
        return s;
      }
    }
    public ByteString
        getTrueHoldNumBytes() {
      Object ref = trueHoldNum_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        trueHoldNum_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int NOWPRICE_FIELD_NUMBER = 46;
    /**
     * Field 46, tag 370, bitField1_ bit 0x200. It is the last number before the gap: 47 to 66 are
     * not declared, so such tags end up in unknownFields.
     */
    private volatile Object nowPrice_;
    /**
     * <code>optional string nowPrice = 46;</code>
     */
    public boolean hasNowPrice() {
      return ((bitField1_ & 0x00000200) == 0x00000200);
    }
    /**
     * <code>optional string nowPrice = 46;</code>
     */
    public String getNowPrice() {
      Object ref = nowPrice_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          nowPrice_ = s;
        }
        return s;
      }
    }
    public ByteString
        getNowPriceBytes() {
      Object ref = nowPrice_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        nowPrice_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int DAYINCRHOLDNUM_FIELD_NUMBER = 67;
    /**
     * Field 67, tag 538 = 67*8 + 2, bitField1_ bit 0x400 in the message and 0x4000 in the builder.
     * The gap in field numbers leaves no gap in bits.
     */
    private volatile Object dayIncrHoldNum_;
    /**
     * <code>optional string dayIncrHoldNum = 67;</code>
     */
    public boolean hasDayIncrHoldNum() {
      return ((bitField1_ & 0x00000400) == 0x00000400);
    }
    /**
     * <code>optional string dayIncrHoldNum = 67;</code>
     */
    public String getDayIncrHoldNum() {
      Object ref = dayIncrHoldNum_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          dayIncrHoldNum_ = s;
        }
        return s;
      }
    }
    public ByteString
        getDayIncrHoldNumBytes() {
      Object ref = dayIncrHoldNum_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        dayIncrHoldNum_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int YEARTODAY_FIELD_NUMBER = 68;
    /**
     * Field 68, tag 546, bitField1_ bit 0x800, builder 0x8000.
     */
    private volatile Object yearToday_;
    /**
     * <code>optional string yearToday = 68;</code>
     */
    public boolean hasYearToday() {
      return ((bitField1_ & 0x00000800) == 0x00000800);
    }
    /**
     * <code>optional string yearToday = 68;</code>
     */
    public String getYearToday() {
      Object ref = yearToday_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          yearToday_ = s;
        }
        return s;
      }
    }
    public ByteString
        getYearTodayBytes() {
      Object ref = yearToday_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        yearToday_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int MONTHTODAY_FIELD_NUMBER = 69;
    /**
     * Field 69, tag 554, bitField1_ bit 0x1000, builder 0x10000.
     */
    private volatile Object monthToday_;
    /**
     * <code>optional string monthToday = 69;</code>
     */
    public boolean hasMonthToday() {
      return ((bitField1_ & 0x00001000) == 0x00001000);
    }
    /**
     * <code>optional string monthToday = 69;</code>
     */
    public String getMonthToday() {
      Object ref = monthToday_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          monthToday_ = s;
        }
        return s;
      }
    }
    public ByteString
        getMonthTodayBytes() {
      Object ref = monthToday_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        monthToday_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int TOTALMARKETVALUE_FIELD_NUMBER = 70;
    /**
     * Field 70, tag 562, bitField1_ bit 0x2000, builder 0x20000.
     */
    private volatile Object totalMarketValue_;
    /**
     * <code>optional string totalMarketValue = 70;</code>
     */
    public boolean hasTotalMarketValue() {
      return ((bitField1_ & 0x00002000) == 0x00002000);
    }
    /**
     * <code>optional string totalMarketValue = 70;</code>
     */
    public String getTotalMarketValue() {
      Object ref = totalMarketValue_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          totalMarketValue_ = s;
        }
        return s;
      }
    }
    public ByteString
        getTotalMarketValueBytes() {
      Object ref = totalMarketValue_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        totalMarketValue_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int TOTALEQUITY_FIELD_NUMBER = 71;
    /**
     * Field 71, tag 570, bitField1_ bit 0x4000, builder 0x40000.
     */
    private volatile Object totalEquity_;
    /**
     * <code>optional string totalEquity = 71;</code>
     */
    public boolean hasTotalEquity() {
      return ((bitField1_ & 0x00004000) == 0x00004000);
    }
    /**
     * <code>optional string totalEquity = 71;</code>
     */
    public String getTotalEquity() {
      Object ref = totalEquity_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          totalEquity_ = s;
        }
        return s;
      }
    }
    public ByteString
        getTotalEquityBytes() {
      Object ref = totalEquity_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        totalEquity_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int CIRCULATIONVALUE_FIELD_NUMBER = 72;
    /**
     * Field 72, tag 578, bitField1_ bit 0x8000, builder 0x80000.
     */
    private volatile Object circulationValue_;
    /**
     * <code>optional string circulationValue = 72;</code>
     */
    public boolean hasCirculationValue() {
      return ((bitField1_ & 0x00008000) == 0x00008000);
    }
    /**
     * <code>optional string circulationValue = 72;</code>
     */
    public String getCirculationValue() {
      Object ref = circulationValue_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          circulationValue_ = s;
        }
        return s;
      }
    }
    public ByteString
        getCirculationValueBytes() {
      Object ref = circulationValue_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        circulationValue_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int CIRCULATIONSTOCKVALUE_FIELD_NUMBER = 73;
    /**
     * Field 73, tag 586, bitField1_ bit 0x10000, builder 0x100000.
     */
    private volatile Object circulationStockValue_;
    /**
     * <code>optional string circulationStockValue = 73;</code>
     */
    public boolean hasCirculationStockValue() {
      return ((bitField1_ & 0x00010000) == 0x00010000);
    }
    /**
     * <code>optional string circulationStockValue = 73;</code>
     */
    public String getCirculationStockValue() {
      Object ref = circulationStockValue_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          circulationStockValue_ = s;
        }
        return s;
      }
    }
    public ByteString
        getCirculationStockValueBytes() {
      Object ref = circulationStockValue_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        circulationStockValue_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int PERATIOTTM_FIELD_NUMBER = 74;
    /**
     * Field 74, tag 594, bitField1_ bit 0x20000, builder 0x200000.
     */
    private volatile Object peRatioTTM_;
    /**
     * <code>optional string peRatioTTM = 74;</code>
     */
    public boolean hasPeRatioTTM() {
      return ((bitField1_ & 0x00020000) == 0x00020000);
    }
    /**
     * <code>optional string peRatioTTM = 74;</code>
     */
    public String getPeRatioTTM() {
      Object ref = peRatioTTM_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          peRatioTTM_ = s;
        }
        return s;
      }
    }
    public ByteString
        getPeRatioTTMBytes() {
      Object ref = peRatioTTM_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        peRatioTTM_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int PERATIOSTATIC_FIELD_NUMBER = 75;
    /**
     * Field 75, tag 602, bitField1_ bit 0x40000, builder 0x400000.
     */
    private volatile Object peRatioStatic_;
    /**
     * <code>optional string peRatioStatic = 75;</code>
     */
    public boolean hasPeRatioStatic() {
      return ((bitField1_ & 0x00040000) == 0x00040000);
    }
    /**
     * <code>optional string peRatioStatic = 75;</code>
     */
    public String getPeRatioStatic() {
      Object ref = peRatioStatic_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          peRatioStatic_ = s;
        }
        return s;
      }
    }
    public ByteString
        getPeRatioStaticBytes() {
      Object ref = peRatioStatic_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        peRatioStatic_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int PERATIODYNAMIC_FIELD_NUMBER = 76;
    /**
     * Field 76, tag 610, bitField1_ bit 0x80000, builder 0x800000.
     */
    private volatile Object peRatioDynamic_;
    /**
     * <code>optional string peRatioDynamic = 76;</code>
     */
    public boolean hasPeRatioDynamic() {
      return ((bitField1_ & 0x00080000) == 0x00080000);
    }
    /**
     * <code>optional string peRatioDynamic = 76;</code>
     */
    public String getPeRatioDynamic() {
      Object ref = peRatioDynamic_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          peRatioDynamic_ = s;
        }
        return s;
      }
    }
    public ByteString
        getPeRatioDynamicBytes() {
      Object ref = peRatioDynamic_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        peRatioDynamic_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int PBRATIO_FIELD_NUMBER = 77;
    /**
     * Field 77, tag 618, bitField1_ bit 0x100000, builder 0x1000000.
     */
    private volatile Object pbRatio_;
    /**
     * <code>optional string pbRatio = 77;</code>
     */
    public boolean hasPbRatio() {
      return ((bitField1_ & 0x00100000) == 0x00100000);
    }
    /**
     * <code>optional string pbRatio = 77;</code>
     */
    public String getPbRatio() {
      Object ref = pbRatio_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          pbRatio_ = s;
        }
        return s;
      }
    }
    public ByteString
        getPbRatioBytes() {
      Object ref = pbRatio_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        pbRatio_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int TURNOVERRATE_FIELD_NUMBER = 78;
    /**
     * Field 78, tag 626, bitField1_ bit 0x200000, builder 0x2000000.
     */
    private volatile Object turnoverRate_;
    /**
     * <code>optional string turnoverRate = 78;</code>
     */
    public boolean hasTurnoverRate() {
      return ((bitField1_ & 0x00200000) == 0x00200000);
    }
    /**
     * <code>optional string turnoverRate = 78;</code>
     */
    public String getTurnoverRate() {
      Object ref = turnoverRate_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          turnoverRate_ = s;
        }
        return s;
      }
    }
    public ByteString
        getTurnoverRateBytes() {
      Object ref = turnoverRate_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        turnoverRate_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int QUANTITYRELATIVERATIO_FIELD_NUMBER = 79;
    /**
     * Field 79, tag 634, bitField1_ bit 0x400000, builder 0x4000000.
     */
    private volatile Object quantityRelativeRatio_;
    /**
     * <code>optional string quantityRelativeRatio = 79;</code>
     */
    public boolean hasQuantityRelativeRatio() {
      return ((bitField1_ & 0x00400000) == 0x00400000);
    }
    /**
     * <code>optional string quantityRelativeRatio = 79;</code>
     */
    public String getQuantityRelativeRatio() {
      Object ref = quantityRelativeRatio_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          quantityRelativeRatio_ = s;
        }
        return s;
      }
    }
    public ByteString
        getQuantityRelativeRatioBytes() {
      Object ref = quantityRelativeRatio_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        quantityRelativeRatio_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int THECOMMITTEE_FIELD_NUMBER = 80;
    /**
     * Field 80, tag 642, bitField1_ bit 0x800000, builder 0x8000000.
     */
    private volatile Object theCommittee_;
    /**
     * <code>optional string theCommittee = 80;</code>
     */
    public boolean hasTheCommittee() {
      return ((bitField1_ & 0x00800000) == 0x00800000);
    }
    /**
     * <code>optional string theCommittee = 80;</code>
     */
    public String getTheCommittee() {
      Object ref = theCommittee_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          theCommittee_ = s;
        }
        return s;
      }
    }
    public ByteString
        getTheCommitteeBytes() {
      Object ref = theCommittee_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        theCommittee_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int ROSE_FIELD_NUMBER = 81;
    /**
     * Field 81, tag 650, bitField1_ bit 0x1000000, builder 0x10000000.
     */
    private volatile Object rose_;
    /**
     * <code>optional string rose = 81;</code>
     */
    public boolean hasRose() {
      return ((bitField1_ & 0x01000000) == 0x01000000);
    }
    /**
     * <code>optional string rose = 81;</code>
     */
    public String getRose() {
      Object ref = rose_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          rose_ = s;
        }
        return s;
      }
    }
    public ByteString
        getRoseBytes() {
      Object ref = rose_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        rose_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int FALL_FIELD_NUMBER = 82;
    /**
     * Field 82, tag 658, bitField1_ bit 0x2000000, builder 0x20000000.
     */
    private volatile Object fall_;
    /**
     * <code>optional string fall = 82;</code>
     */
    public boolean hasFall() {
      return ((bitField1_ & 0x02000000) == 0x02000000);
    }
    /**
     * <code>optional string fall = 82;</code>
     */
    public String getFall() {
      Object ref = fall_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          fall_ = s;
        }
        return s;
      }
    }
    public ByteString
        getFallBytes() {
      Object ref = fall_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        fall_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int FLAT_FIELD_NUMBER = 83;
    /**
     * Field 83, tag 666, bitField1_ bit 0x4000000, builder 0x40000000.
     */
    private volatile Object flat_;
    /**
     * <code>optional string flat = 83;</code>
     */
    public boolean hasFlat() {
      return ((bitField1_ & 0x04000000) == 0x04000000);
    }
    /**
     * <code>optional string flat = 83;</code>
     */
    public String getFlat() {
      Object ref = flat_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          flat_ = s;
        }
        return s;
      }
    }
    public ByteString
        getFlatBytes() {
      Object ref = flat_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        flat_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int LATESTFIVEDAYMP_FIELD_NUMBER = 84;
    /**
     * Field 84, tag 674, bitField1_ bit 0x8000000, the highest bit a message uses. The builder
     * stores it at 0x80000000, so buildPartial shifts every builder bitField1_ bit from 0x10
     * upward down by four places.
     */
    private volatile Object latestFiveDayMp_;
    /**
     * <code>optional string latestFiveDayMp = 84;</code>
     */
    public boolean hasLatestFiveDayMp() {
      return ((bitField1_ & 0x08000000) == 0x08000000);
    }
    /**
     * <code>optional string latestFiveDayMp = 84;</code>
     */
    public String getLatestFiveDayMp() {
      Object ref = latestFiveDayMp_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          latestFiveDayMp_ = s;
        }
        return s;
      }
    }
    public ByteString
        getLatestFiveDayMpBytes() {
      Object ref = latestFiveDayMp_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        latestFiveDayMp_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 0 means missing id, and 1 means complete.
     * A built message never changes, so the answer can be cached.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      // id is the only required field, so its presence bit alone decides the result; the optional
      // and repeated fields are never checked.
      if (!hasId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Writes fields in ascending field-number order, each guarded by its presence bit. A parse
      // of this output therefore restores the same bits.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        GeneratedMessageV3.writeString(output, 1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        GeneratedMessageV3.writeString(output, 2, mp_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        GeneratedMessageV3.writeString(output, 3, buy_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        GeneratedMessageV3.writeString(output, 4, sell_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        GeneratedMessageV3.writeString(output, 5, open_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        GeneratedMessageV3.writeString(output, 6, top_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        GeneratedMessageV3.writeString(output, 7, lastClose_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        GeneratedMessageV3.writeString(output, 8, margin_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        GeneratedMessageV3.writeString(output, 9, code_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        GeneratedMessageV3.writeString(output, 10, updatetime_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        GeneratedMessageV3.writeString(output, 11, name_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        GeneratedMessageV3.writeString(output, 12, stopLevel_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        GeneratedMessageV3.writeString(output, 13, dealVol_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        GeneratedMessageV3.writeString(output, 14, spreadDiff_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        GeneratedMessageV3.writeString(output, 15, color_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        GeneratedMessageV3.writeString(output, 16, marginString_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        GeneratedMessageV3.writeString(output, 17, tradeVersion_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        GeneratedMessageV3.writeString(output, 18, falg_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        GeneratedMessageV3.writeString(output, 19, settlementPrice_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        GeneratedMessageV3.writeString(output, 20, digits_);
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        GeneratedMessageV3.writeString(output, 21, low_);
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        GeneratedMessageV3.writeString(output, 22, tradeEPID_);
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        GeneratedMessageV3.writeString(output, 23, tradeable_);
      }
      if (((bitField0_ & 0x00800000) == 0x00800000)) {
        GeneratedMessageV3.writeString(output, 24, exchangeName_);
      }
      if (((bitField0_ & 0x01000000) == 0x01000000)) {
        GeneratedMessageV3.writeString(output, 25, exchangeCode_);
      }
      // Repeated fields are written unpacked: one tag 210 plus length-prefixed bytes per element.
      // getRaw passes each element in whichever form it is stored.
      for (int i = 0; i < buyPairPrice_.size(); i++) {
        GeneratedMessageV3.writeString(output, 26, buyPairPrice_.getRaw(i));
      }
      for (int i = 0; i < buyPaircount_.size(); i++) {
        GeneratedMessageV3.writeString(output, 27, buyPaircount_.getRaw(i));
      }
      for (int i = 0; i < sellPairPrice_.size(); i++) {
        GeneratedMessageV3.writeString(output, 28, sellPairPrice_.getRaw(i));
      }
      for (int i = 0; i < sellPaircount_.size(); i++) {
        GeneratedMessageV3.writeString(output, 29, sellPaircount_.getRaw(i));
      }
      if (((bitField0_ & 0x02000000) == 0x02000000)) {
        GeneratedMessageV3.writeString(output, 30, dealMoney_);
      }
      if (((bitField0_ & 0x04000000) == 0x04000000)) {
        GeneratedMessageV3.writeString(output, 31, tradeType_);
      }
      if (((bitField0_ & 0x08000000) == 0x08000000)) {
        GeneratedMessageV3.writeString(output, 32, holdNum_);
      }
      if (((bitField0_ & 0x10000000) == 0x10000000)) {
        GeneratedMessageV3.writeString(output, 33, lotMin_);
      }
      if (((bitField0_ & 0x20000000) == 0x20000000)) {
        GeneratedMessageV3.writeString(output, 34, lotMax_);
      }
      if (((bitField0_ & 0x40000000) == 0x40000000)) {
        GeneratedMessageV3.writeString(output, 35, spread_);
      }
      if (((bitField0_ & 0x80000000) == 0x80000000)) {
        GeneratedMessageV3.writeString(output, 36, incRange_);
      }
      if (((bitField1_ & 0x00000001) == 0x00000001)) {
        GeneratedMessageV3.writeString(output, 37, upPrice_);
      }
      if (((bitField1_ & 0x00000002) == 0x00000002)) {
        GeneratedMessageV3.writeString(output, 38, downPrice_);
      }
      if (((bitField1_ & 0x00000004) == 0x00000004)) {
        GeneratedMessageV3.writeString(output, 39, max52Price_);
      }
      if (((bitField1_ & 0x00000008) == 0x00000008)) {
        GeneratedMessageV3.writeString(output, 40, min52Price_);
      }
      if (((bitField1_ & 0x00000010) == 0x00000010)) {
        GeneratedMessageV3.writeString(output, 41, maxYearPrice_);
      }
      if (((bitField1_ & 0x00000020) == 0x00000020)) {
        GeneratedMessageV3.writeString(output, 42, minYearPrice_);
      }
      if (((bitField1_ & 0x00000040) == 0x00000040)) {
        GeneratedMessageV3.writeString(output, 43, maxHistoryPrice_);
      }
      if (((bitField1_ & 0x00000080) == 0x00000080)) {
        GeneratedMessageV3.writeString(output, 44, minHistoryPrice_);
      }
      if (((bitField1_ & 0x00000100) == 0x00000100)) {
        GeneratedMessageV3.writeString(output, 45, trueHoldNum_);
      }
      if (((bitField1_ & 0x00000200) == 0x00000200)) {
        GeneratedMessageV3.writeString(output, 46, nowPrice_);
      }
      if (((bitField1_ & 0x00000400) == 0x00000400)) {
        GeneratedMessageV3.writeString(output, 67, dayIncrHoldNum_);
      }
      if (((bitField1_ & 0x00000800) == 0x00000800)) {
        GeneratedMessageV3.writeString(output, 68, yearToday_);
      }
      if (((bitField1_ & 0x00001000) == 0x00001000)) {
        GeneratedMessageV3.writeString(output, 69, monthToday_);
      }
      if (((bitField1_ & 0x00002000) == 0x00002000)) {
        GeneratedMessageV3.writeString(output, 70, totalMarketValue_);
      }
      if (((bitField1_ & 0x00004000) == 0x00004000)) {
        GeneratedMessageV3.writeString(output, 71, totalEquity_);
      }
      if (((bitField1_ & 0x00008000) == 0x00008000)) {
        GeneratedMessageV3.writeString(output, 72, circulationValue_);
      }
      if (((bitField1_ & 0x00010000) == 0x00010000)) {
        GeneratedMessageV3.writeString(output, 73, circulationStockValue_);
      }
      if (((bitField1_ & 0x00020000) == 0x00020000)) {
        GeneratedMessageV3.writeString(output, 74, peRatioTTM_);
      }
      if (((bitField1_ & 0x00040000) == 0x00040000)) {
        GeneratedMessageV3.writeString(output, 75, peRatioStatic_);
      }
      if (((bitField1_ & 0x00080000) == 0x00080000)) {
        GeneratedMessageV3.writeString(output, 76, peRatioDynamic_);
      }
      if (((bitField1_ & 0x00100000) == 0x00100000)) {
        GeneratedMessageV3.writeString(output, 77, pbRatio_);
      }
      if (((bitField1_ & 0x00200000) == 0x00200000)) {
        GeneratedMessageV3.writeString(output, 78, turnoverRate_);
      }
      if (((bitField1_ & 0x00400000) == 0x00400000)) {
        GeneratedMessageV3.writeString(output, 79, quantityRelativeRatio_);
      }
      if (((bitField1_ & 0x00800000) == 0x00800000)) {
        GeneratedMessageV3.writeString(output, 80, theCommittee_);
      }
      if (((bitField1_ & 0x01000000) == 0x01000000)) {
        GeneratedMessageV3.writeString(output, 81, rose_);
      }
      if (((bitField1_ & 0x02000000) == 0x02000000)) {
        GeneratedMessageV3.writeString(output, 82, fall_);
      }
      if (((bitField1_ & 0x04000000) == 0x04000000)) {
        GeneratedMessageV3.writeString(output, 83, flat_);
      }
      if (((bitField1_ & 0x08000000) == 0x08000000)) {
        GeneratedMessageV3.writeString(output, 84, latestFiveDayMp_);
      }
      // Unknown fields go last, so unrecognized data read by the parser is passed on unchanged.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize starts at -1. Because the message is immutable, the first computed size is
      // cached and returned directly afterwards.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // Each present string costs tag bytes plus length varint plus data. For example, id "AB"
      // gives 1 + 1 + 2 = 4 bytes; fields from 16 up take two tag bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += GeneratedMessageV3.computeStringSize(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += GeneratedMessageV3.computeStringSize(2, mp_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += GeneratedMessageV3.computeStringSize(3, buy_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += GeneratedMessageV3.computeStringSize(4, sell_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += GeneratedMessageV3.computeStringSize(5, open_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += GeneratedMessageV3.computeStringSize(6, top_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += GeneratedMessageV3.computeStringSize(7, lastClose_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += GeneratedMessageV3.computeStringSize(8, margin_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += GeneratedMessageV3.computeStringSize(9, code_);
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += GeneratedMessageV3.computeStringSize(10, updatetime_);
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += GeneratedMessageV3.computeStringSize(11, name_);
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += GeneratedMessageV3.computeStringSize(12, stopLevel_);
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += GeneratedMessageV3.computeStringSize(13, dealVol_);
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += GeneratedMessageV3.computeStringSize(14, spreadDiff_);
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += GeneratedMessageV3.computeStringSize(15, color_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += GeneratedMessageV3.computeStringSize(16, marginString_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += GeneratedMessageV3.computeStringSize(17, tradeVersion_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        size += GeneratedMessageV3.computeStringSize(18, falg_);
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        size += GeneratedMessageV3.computeStringSize(19, settlementPrice_);
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        size += GeneratedMessageV3.computeStringSize(20, digits_);
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        size += GeneratedMessageV3.computeStringSize(21, low_);
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        size += GeneratedMessageV3.computeStringSize(22, tradeEPID_);
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        size += GeneratedMessageV3.computeStringSize(23, tradeable_);
      }
      if (((bitField0_ & 0x00800000) == 0x00800000)) {
        size += GeneratedMessageV3.computeStringSize(24, exchangeName_);
      }
      if (((bitField0_ & 0x01000000) == 0x01000000)) {
        size += GeneratedMessageV3.computeStringSize(25, exchangeCode_);
      }
      {
        // Sums length prefix plus data for each element, without tags. For example, ["10.5", "11"]
        // gives (1+4) + (1+2) = 8.
        int dataSize = 0;
        for (int i = 0; i < buyPairPrice_.size(); i++) {
          dataSize += computeStringSizeNoTag(buyPairPrice_.getRaw(i));
        }
        size += dataSize;
        // Tags 210 to 234 are at least 128, so each needs two varint bytes. Continuing the
        // example, 2 elements add 4 bytes, for 12 in total.
        size += 2 * getBuyPairPriceList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < buyPaircount_.size(); i++) {
          dataSize += computeStringSizeNoTag(buyPaircount_.getRaw(i));
        }
        size += dataSize;
        size += 2 * getBuyPaircountList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < sellPairPrice_.size(); i++) {
          dataSize += computeStringSizeNoTag(sellPairPrice_.getRaw(i));
        }
        size += dataSize;
        size += 2 * getSellPairPriceList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < sellPaircount_.size(); i++) {
          dataSize += computeStringSizeNoTag(sellPaircount_.getRaw(i));
        }
        size += dataSize;
        size += 2 * getSellPaircountList().size();
      }
      if (((bitField0_ & 0x02000000) == 0x02000000)) {
        size += GeneratedMessageV3.computeStringSize(30, dealMoney_);
      }
      if (((bitField0_ & 0x04000000) == 0x04000000)) {
        size += GeneratedMessageV3.computeStringSize(31, tradeType_);
      }
      if (((bitField0_ & 0x08000000) == 0x08000000)) {
        size += GeneratedMessageV3.computeStringSize(32, holdNum_);
      }
      if (((bitField0_ & 0x10000000) == 0x10000000)) {
        size += GeneratedMessageV3.computeStringSize(33, lotMin_);
      }
      if (((bitField0_ & 0x20000000) == 0x20000000)) {
        size += GeneratedMessageV3.computeStringSize(34, lotMax_);
      }
      if (((bitField0_ & 0x40000000) == 0x40000000)) {
        size += GeneratedMessageV3.computeStringSize(35, spread_);
      }
      if (((bitField0_ & 0x80000000) == 0x80000000)) {
        size += GeneratedMessageV3.computeStringSize(36, incRange_);
      }
      if (((bitField1_ & 0x00000001) == 0x00000001)) {
        size += GeneratedMessageV3.computeStringSize(37, upPrice_);
      }
      if (((bitField1_ & 0x00000002) == 0x00000002)) {
        size += GeneratedMessageV3.computeStringSize(38, downPrice_);
      }
      if (((bitField1_ & 0x00000004) == 0x00000004)) {
        size += GeneratedMessageV3.computeStringSize(39, max52Price_);
      }
      if (((bitField1_ & 0x00000008) == 0x00000008)) {
        size += GeneratedMessageV3.computeStringSize(40, min52Price_);
      }
      if (((bitField1_ & 0x00000010) == 0x00000010)) {
        size += GeneratedMessageV3.computeStringSize(41, maxYearPrice_);
      }
      if (((bitField1_ & 0x00000020) == 0x00000020)) {
        size += GeneratedMessageV3.computeStringSize(42, minYearPrice_);
      }
      if (((bitField1_ & 0x00000040) == 0x00000040)) {
        size += GeneratedMessageV3.computeStringSize(43, maxHistoryPrice_);
      }
      if (((bitField1_ & 0x00000080) == 0x00000080)) {
        size += GeneratedMessageV3.computeStringSize(44, minHistoryPrice_);
      }
      if (((bitField1_ & 0x00000100) == 0x00000100)) {
        size += GeneratedMessageV3.computeStringSize(45, trueHoldNum_);
      }
      if (((bitField1_ & 0x00000200) == 0x00000200)) {
        size += GeneratedMessageV3.computeStringSize(46, nowPrice_);
      }
      if (((bitField1_ & 0x00000400) == 0x00000400)) {
        size += GeneratedMessageV3.computeStringSize(67, dayIncrHoldNum_);
      }
      if (((bitField1_ & 0x00000800) == 0x00000800)) {
        size += GeneratedMessageV3.computeStringSize(68, yearToday_);
      }
      if (((bitField1_ & 0x00001000) == 0x00001000)) {
        size += GeneratedMessageV3.computeStringSize(69, monthToday_);
      }
      if (((bitField1_ & 0x00002000) == 0x00002000)) {
        size += GeneratedMessageV3.computeStringSize(70, totalMarketValue_);
      }
      if (((bitField1_ & 0x00004000) == 0x00004000)) {
        size += GeneratedMessageV3.computeStringSize(71, totalEquity_);
      }
      if (((bitField1_ & 0x00008000) == 0x00008000)) {
        size += GeneratedMessageV3.computeStringSize(72, circulationValue_);
      }
      if (((bitField1_ & 0x00010000) == 0x00010000)) {
        size += GeneratedMessageV3.computeStringSize(73, circulationStockValue_);
      }
      if (((bitField1_ & 0x00020000) == 0x00020000)) {
        size += GeneratedMessageV3.computeStringSize(74, peRatioTTM_);
      }
      if (((bitField1_ & 0x00040000) == 0x00040000)) {
        size += GeneratedMessageV3.computeStringSize(75, peRatioStatic_);
      }
      if (((bitField1_ & 0x00080000) == 0x00080000)) {
        size += GeneratedMessageV3.computeStringSize(76, peRatioDynamic_);
      }
      if (((bitField1_ & 0x00100000) == 0x00100000)) {
        size += GeneratedMessageV3.computeStringSize(77, pbRatio_);
      }
      if (((bitField1_ & 0x00200000) == 0x00200000)) {
        size += GeneratedMessageV3.computeStringSize(78, turnoverRate_);
      }
      if (((bitField1_ & 0x00400000) == 0x00400000)) {
        size += GeneratedMessageV3.computeStringSize(79, quantityRelativeRatio_);
      }
      if (((bitField1_ & 0x00800000) == 0x00800000)) {
        size += GeneratedMessageV3.computeStringSize(80, theCommittee_);
      }
      if (((bitField1_ & 0x01000000) == 0x01000000)) {
        size += GeneratedMessageV3.computeStringSize(81, rose_);
      }
      if (((bitField1_ & 0x02000000) == 0x02000000)) {
        size += GeneratedMessageV3.computeStringSize(82, fall_);
      }
      if (((bitField1_ & 0x04000000) == 0x04000000)) {
        size += GeneratedMessageV3.computeStringSize(83, flat_);
      }
      if (((bitField1_ & 0x08000000) == 0x08000000)) {
        size += GeneratedMessageV3.computeStringSize(84, latestFiveDayMp_);
      }
      // Unknown fields are counted last, matching writeTo, so the size equals the bytes writeTo
      // produces.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      // Identity short-circuit, which also covers comparing the default instance with itself.
      if (obj == this) {
       return true;
      }
      // A different message type is handed to the superclass comparison instead of returning false
      // directly.
      if (!(obj instanceof QuotesProtos.Quotes)) {
        return super.equals(obj);
      }
      QuotesProtos.Quotes other = (QuotesProtos.Quotes) obj;

      boolean result = true;
      // Presence must agree before values are compared. A field set to "" and an unset field
      // therefore differ even though both getters return "".
      result = result && (hasId() == other.hasId());
      if (hasId()) {
        result = result && getId()
            .equals(other.getId());
      }
      result = result && (hasMp() == other.hasMp());
      if (hasMp()) {
        result = result && getMp()
            .equals(other.getMp());
      }
      result = result && (hasBuy() == other.hasBuy());
      if (hasBuy()) {
        result = result && getBuy()
            .equals(other.getBuy());
      }
      result = result && (hasSell() == other.hasSell());
      if (hasSell()) {
        result = result && getSell()
            .equals(other.getSell());
      }
      result = result && (hasOpen() == other.hasOpen());
      if (hasOpen()) {
        result = result && getOpen()
            .equals(other.getOpen());
      }
      result = result && (hasTop() == other.hasTop());
      if (hasTop()) {
        result = result && getTop()
            .equals(other.getTop());
      }
      result = result && (hasLastClose() == other.hasLastClose());
      if (hasLastClose()) {
        result = result && getLastClose()
            .equals(other.getLastClose());
      }
      result = result && (hasMargin() == other.hasMargin());
      if (hasMargin()) {
        result = result && getMargin()
            .equals(other.getMargin());
      }
      result = result && (hasCode() == other.hasCode());
      if (hasCode()) {
        result = result && getCode()
            .equals(other.getCode());
      }
      result = result && (hasUpdatetime() == other.hasUpdatetime());
      if (hasUpdatetime()) {
        result = result && getUpdatetime()
            .equals(other.getUpdatetime());
      }
      result = result && (hasName() == other.hasName());
      if (hasName()) {
        result = result && getName()
            .equals(other.getName());
      }
      result = result && (hasStopLevel() == other.hasStopLevel());
      if (hasStopLevel()) {
        result = result && getStopLevel()
            .equals(other.getStopLevel());
      }
      result = result && (hasDealVol() == other.hasDealVol());
      if (hasDealVol()) {
        result = result && getDealVol()
            .equals(other.getDealVol());
      }
      result = result && (hasSpreadDiff() == other.hasSpreadDiff());
      if (hasSpreadDiff()) {
        result = result && getSpreadDiff()
            .equals(other.getSpreadDiff());
      }
      result = result && (hasColor() == other.hasColor());
      if (hasColor()) {
        result = result && getColor()
            .equals(other.getColor());
      }
      result = result && (hasMarginString() == other.hasMarginString());
      if (hasMarginString()) {
        result = result && getMarginString()
            .equals(other.getMarginString());
      }
      result = result && (hasTradeVersion() == other.hasTradeVersion());
      if (hasTradeVersion()) {
        result = result && getTradeVersion()
            .equals(other.getTradeVersion());
      }
      result = result && (hasFalg() == other.hasFalg());
      if (hasFalg()) {
        result = result && getFalg()
            .equals(other.getFalg());
      }
      result = result && (hasSettlementPrice() == other.hasSettlementPrice());
      if (hasSettlementPrice()) {
        result = result && getSettlementPrice()
            .equals(other.getSettlementPrice());
      }
      result = result && (hasDigits() == other.hasDigits());
      if (hasDigits()) {
        result = result && getDigits()
            .equals(other.getDigits());
      }
      result = result && (hasLow() == other.hasLow());
      if (hasLow()) {
        result = result && getLow()
            .equals(other.getLow());
      }
      result = result && (hasTradeEPID() == other.hasTradeEPID());
      if (hasTradeEPID()) {
        result = result && getTradeEPID()
            .equals(other.getTradeEPID());
      }
      result = result && (hasTradeable() == other.hasTradeable());
      if (hasTradeable()) {
        result = result && getTradeable()
            .equals(other.getTradeable());
      }
      result = result && (hasExchangeName() == other.hasExchangeName());
      if (hasExchangeName()) {
        result = result && getExchangeName()
            .equals(other.getExchangeName());
      }
      result = result && (hasExchangeCode() == other.hasExchangeCode());
      if (hasExchangeCode()) {
        result = result && getExchangeCode()
            .equals(other.getExchangeCode());
      }
      // Repeated fields have no presence bit and are compared element by element through
      // List.equals, so order matters.
      result = result && getBuyPairPriceList()
          .equals(other.getBuyPairPriceList());
      result = result && getBuyPaircountList()
          .equals(other.getBuyPaircountList());
      result = result && getSellPairPriceList()
          .equals(other.getSellPairPriceList());
      result = result && getSellPaircountList()
          .equals(other.getSellPaircountList());
      result = result && (hasDealMoney() == other.hasDealMoney());
      if (hasDealMoney()) {
        result = result && getDealMoney()
            .equals(other.getDealMoney());
      }
      result = result && (hasTradeType() == other.hasTradeType());
      if (hasTradeType()) {
        result = result && getTradeType()
            .equals(other.getTradeType());
      }
      result = result && (hasHoldNum() == other.hasHoldNum());
      if (hasHoldNum()) {
        result = result && getHoldNum()
            .equals(other.getHoldNum());
      }
      result = result && (hasLotMin() == other.hasLotMin());
      if (hasLotMin()) {
        result = result && getLotMin()
            .equals(other.getLotMin());
      }
      result = result && (hasLotMax() == other.hasLotMax());
      if (hasLotMax()) {
        result = result && getLotMax()
            .equals(other.getLotMax());
      }
      result = result && (hasSpread() == other.hasSpread());
      if (hasSpread()) {
        result = result && getSpread()
            .equals(other.getSpread());
      }
      result = result && (hasIncRange() == other.hasIncRange());
      if (hasIncRange()) {
        result = result && getIncRange()
            .equals(other.getIncRange());
      }
      result = result && (hasUpPrice() == other.hasUpPrice());
      if (hasUpPrice()) {
        result = result && getUpPrice()
            .equals(other.getUpPrice());
      }
      result = result && (hasDownPrice() == other.hasDownPrice());
      if (hasDownPrice()) {
        result = result && getDownPrice()
            .equals(other.getDownPrice());
      }
      result = result && (hasMax52Price() == other.hasMax52Price());
      if (hasMax52Price()) {
        result = result && getMax52Price()
            .equals(other.getMax52Price());
      }
      result = result && (hasMin52Price() == other.hasMin52Price());
      if (hasMin52Price()) {
        result = result && getMin52Price()
            .equals(other.getMin52Price());
      }
      result = result && (hasMaxYearPrice() == other.hasMaxYearPrice());
      if (hasMaxYearPrice()) {
        result = result && getMaxYearPrice()
            .equals(other.getMaxYearPrice());
      }
      result = result && (hasMinYearPrice() == other.hasMinYearPrice());
      if (hasMinYearPrice()) {
        result = result && getMinYearPrice()
            .equals(other.getMinYearPrice());
      }
      result = result && (hasMaxHistoryPrice() == other.hasMaxHistoryPrice());
      if (hasMaxHistoryPrice()) {
        result = result && getMaxHistoryPrice()
            .equals(other.getMaxHistoryPrice());
      }
      result = result && (hasMinHistoryPrice() == other.hasMinHistoryPrice());
      if (hasMinHistoryPrice()) {
        result = result && getMinHistoryPrice()
            .equals(other.getMinHistoryPrice());
      }
      result = result && (hasTrueHoldNum() == other.hasTrueHoldNum());
      if (hasTrueHoldNum()) {
        result = result && getTrueHoldNum()
            .equals(other.getTrueHoldNum());
      }
      result = result && (hasNowPrice() == other.hasNowPrice());
      if (hasNowPrice()) {
        result = result && getNowPrice()
            .equals(other.getNowPrice());
      }
      result = result && (hasDayIncrHoldNum() == other.hasDayIncrHoldNum());
      if (hasDayIncrHoldNum()) {
        result = result && getDayIncrHoldNum()
            .equals(other.getDayIncrHoldNum());
      }
      result = result && (hasYearToday() == other.hasYearToday());
      if (hasYearToday()) {
        result = result && getYearToday()
            .equals(other.getYearToday());
      }
      result = result && (hasMonthToday() == other.hasMonthToday());
      if (hasMonthToday()) {
        result = result && getMonthToday()
            .equals(other.getMonthToday());
      }
      result = result && (hasTotalMarketValue() == other.hasTotalMarketValue());
      if (hasTotalMarketValue()) {
        result = result && getTotalMarketValue()
            .equals(other.getTotalMarketValue());
      }
      result = result && (hasTotalEquity() == other.hasTotalEquity());
      if (hasTotalEquity()) {
        result = result && getTotalEquity()
            .equals(other.getTotalEquity());
      }
      result = result && (hasCirculationValue() == other.hasCirculationValue());
      if (hasCirculationValue()) {
        result = result && getCirculationValue()
            .equals(other.getCirculationValue());
      }
      result = result && (hasCirculationStockValue() == other.hasCirculationStockValue());
      if (hasCirculationStockValue()) {
        result = result && getCirculationStockValue()
            .equals(other.getCirculationStockValue());
      }
      result = result && (hasPeRatioTTM() == other.hasPeRatioTTM());
      if (hasPeRatioTTM()) {
        result = result && getPeRatioTTM()
            .equals(other.getPeRatioTTM());
      }
      result = result && (hasPeRatioStatic() == other.hasPeRatioStatic());
      if (hasPeRatioStatic()) {
        result = result && getPeRatioStatic()
            .equals(other.getPeRatioStatic());
      }
      result = result && (hasPeRatioDynamic() == other.hasPeRatioDynamic());
      if (hasPeRatioDynamic()) {
        result = result && getPeRatioDynamic()
            .equals(other.getPeRatioDynamic());
      }
      result = result && (hasPbRatio() == other.hasPbRatio());
      if (hasPbRatio()) {
        result = result && getPbRatio()
            .equals(other.getPbRatio());
      }
      result = result && (hasTurnoverRate() == other.hasTurnoverRate());
      if (hasTurnoverRate()) {
        result = result && getTurnoverRate()
            .equals(other.getTurnoverRate());
      }
      result = result && (hasQuantityRelativeRatio() == other.hasQuantityRelativeRatio());
      if (hasQuantityRelativeRatio()) {
        result = result && getQuantityRelativeRatio()
            .equals(other.getQuantityRelativeRatio());
      }
      result = result && (hasTheCommittee() == other.hasTheCommittee());
      if (hasTheCommittee()) {
        result = result && getTheCommittee()
            .equals(other.getTheCommittee());
      }
      result = result && (hasRose() == other.hasRose());
      if (hasRose()) {
        result = result && getRose()
            .equals(other.getRose());
      }
      result = result && (hasFall() == other.hasFall());
      if (hasFall()) {
        result = result && getFall()
            .equals(other.getFall());
      }
      result = result && (hasFlat() == other.hasFlat());
      if (hasFlat()) {
        result = result && getFlat()
            .equals(other.getFlat());
      }
      result = result && (hasLatestFiveDayMp() == other.hasLatestFiveDayMp());
      if (hasLatestFiveDayMp()) {
        result = result && getLatestFiveDayMp()
            .equals(other.getLatestFiveDayMp());
      }
      // Unknown fields take part too, so two messages differing only in unrecognized data are not
      // equal.
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      // A cached value of 0 means not computed yet. A hash that really comes out as 0 is
      // recomputed on each call but stays correct.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Seed 41, then 19 times that plus the descriptor hash. Messages of other types with the
      // same fields therefore tend to hash apart.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasId()) {
        // Each present field contributes 37*hash + its field number, then 53*hash + its value
        // hash. With only id set, the result is 53*(37*(19*41 + d) + 1) + idHash, before unknown
        // fields are mixed in.
        hash = (37 * hash) + ID_FIELD_NUMBER;
        hash = (53 * hash) + getId().hashCode();
      }
      if (hasMp()) {
        hash = (37 * hash) + MP_FIELD_NUMBER;
        hash = (53 * hash) + getMp().hashCode();
      }
      if (hasBuy()) {
        hash = (37 * hash) + BUY_FIELD_NUMBER;
        hash = (53 * hash) + getBuy().hashCode();
      }
      if (hasSell()) {
        hash = (37 * hash) + SELL_FIELD_NUMBER;
        hash = (53 * hash) + getSell().hashCode();
      }
      if (hasOpen()) {
        hash = (37 * hash) + OPEN_FIELD_NUMBER;
        hash = (53 * hash) + getOpen().hashCode();
      }
      if (hasTop()) {
        hash = (37 * hash) + TOP_FIELD_NUMBER;
        hash = (53 * hash) + getTop().hashCode();
      }
      if (hasLastClose()) {
        hash = (37 * hash) + LAST_CLOSE_FIELD_NUMBER;
        hash = (53 * hash) + getLastClose().hashCode();
      }
      if (hasMargin()) {
        hash = (37 * hash) + MARGIN_FIELD_NUMBER;
        hash = (53 * hash) + getMargin().hashCode();
      }
      if (hasCode()) {
        hash = (37 * hash) + CODE_FIELD_NUMBER;
        hash = (53 * hash) + getCode().hashCode();
      }
      if (hasUpdatetime()) {
        hash = (37 * hash) + UPDATETIME_FIELD_NUMBER;
        hash = (53 * hash) + getUpdatetime().hashCode();
      }
      if (hasName()) {
        hash = (37 * hash) + NAME_FIELD_NUMBER;
        hash = (53 * hash) + getName().hashCode();
      }
      if (hasStopLevel()) {
        hash = (37 * hash) + STOP_LEVEL_FIELD_NUMBER;
        hash = (53 * hash) + getStopLevel().hashCode();
      }
      if (hasDealVol()) {
        hash = (37 * hash) + DEALVOL_FIELD_NUMBER;
        hash = (53 * hash) + getDealVol().hashCode();
      }
      if (hasSpreadDiff()) {
        hash = (37 * hash) + SPREADDIFF_FIELD_NUMBER;
        hash = (53 * hash) + getSpreadDiff().hashCode();
      }
      if (hasColor()) {
        hash = (37 * hash) + COLOR_FIELD_NUMBER;
        hash = (53 * hash) + getColor().hashCode();
      }
      if (hasMarginString()) {
        hash = (37 * hash) + MARGINSTRING_FIELD_NUMBER;
        hash = (53 * hash) + getMarginString().hashCode();
      }
      if (hasTradeVersion()) {
        hash = (37 * hash) + TRADEVERSION_FIELD_NUMBER;
        hash = (53 * hash) + getTradeVersion().hashCode();
      }
      if (hasFalg()) {
        hash = (37 * hash) + FALG_FIELD_NUMBER;
        hash = (53 * hash) + getFalg().hashCode();
      }
      if (hasSettlementPrice()) {
        hash = (37 * hash) + SETTLEMENTPRICE_FIELD_NUMBER;
        hash = (53 * hash) + getSettlementPrice().hashCode();
      }
      if (hasDigits()) {
        hash = (37 * hash) + DIGITS_FIELD_NUMBER;
        hash = (53 * hash) + getDigits().hashCode();
      }
      if (hasLow()) {
        hash = (37 * hash) + LOW_FIELD_NUMBER;
        hash = (53 * hash) + getLow().hashCode();
      }
      if (hasTradeEPID()) {
        hash = (37 * hash) + TRADEEPID_FIELD_NUMBER;
        hash = (53 * hash) + getTradeEPID().hashCode();
      }
      if (hasTradeable()) {
        hash = (37 * hash) + TRADEABLE_FIELD_NUMBER;
        hash = (53 * hash) + getTradeable().hashCode();
      }
      if (hasExchangeName()) {
        hash = (37 * hash) + EXCHANGE_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getExchangeName().hashCode();
      }
      if (hasExchangeCode()) {
        hash = (37 * hash) + EXCHANGE_CODE_FIELD_NUMBER;
        hash = (53 * hash) + getExchangeCode().hashCode();
      }
      // A repeated field contributes only when non-empty, matching equals, where two empty lists
      // are equal.
      if (getBuyPairPriceCount() > 0) {
        hash = (37 * hash) + BUYPAIRPRICE_FIELD_NUMBER;
        hash = (53 * hash) + getBuyPairPriceList().hashCode();
      }
      if (getBuyPaircountCount() > 0) {
        hash = (37 * hash) + BUYPAIRCOUNT_FIELD_NUMBER;
        hash = (53 * hash) + getBuyPaircountList().hashCode();
      }
      if (getSellPairPriceCount() > 0) {
        hash = (37 * hash) + SELLPAIRPRICE_FIELD_NUMBER;
        hash = (53 * hash) + getSellPairPriceList().hashCode();
      }
      if (getSellPaircountCount() > 0) {
        hash = (37 * hash) + SELLPAIRCOUNT_FIELD_NUMBER;
        hash = (53 * hash) + getSellPaircountList().hashCode();
      }
      if (hasDealMoney()) {
        hash = (37 * hash) + DEALMONEY_FIELD_NUMBER;
        hash = (53 * hash) + getDealMoney().hashCode();
      }
      if (hasTradeType()) {
        hash = (37 * hash) + TRADETYPE_FIELD_NUMBER;
        hash = (53 * hash) + getTradeType().hashCode();
      }
      if (hasHoldNum()) {
        hash = (37 * hash) + HOLDNUM_FIELD_NUMBER;
        hash = (53 * hash) + getHoldNum().hashCode();
      }
      if (hasLotMin()) {
        hash = (37 * hash) + LOTMIN_FIELD_NUMBER;
        hash = (53 * hash) + getLotMin().hashCode();
      }
      if (hasLotMax()) {
        hash = (37 * hash) + LOTMAX_FIELD_NUMBER;
        hash = (53 * hash) + getLotMax().hashCode();
      }
      if (hasSpread()) {
        hash = (37 * hash) + SPREAD_FIELD_NUMBER;
        hash = (53 * hash) + getSpread().hashCode();
      }
      if (hasIncRange()) {
        hash = (37 * hash) + INCRANGE_FIELD_NUMBER;
        hash = (53 * hash) + getIncRange().hashCode();
      }
      if (hasUpPrice()) {
        hash = (37 * hash) + UPPRICE_FIELD_NUMBER;
        hash = (53 * hash) + getUpPrice().hashCode();
      }
      if (hasDownPrice()) {
        hash = (37 * hash) + DOWNPRICE_FIELD_NUMBER;
        hash = (53 * hash) + getDownPrice().hashCode();
      }
      if (hasMax52Price()) {
        hash = (37 * hash) + MAX52PRICE_FIELD_NUMBER;
        hash = (53 * hash) + getMax52Price().hashCode();
      }
      if (hasMin52Price()) {
        hash = (37 * hash) + MIN52PRICE_FIELD_NUMBER;
        hash = (53 * hash) + getMin52Price().hashCode();
      }
      if (hasMaxYearPrice()) {
        hash = (37 * hash) + MAXYEARPRICE_FIELD_NUMBER;
        hash = (53 * hash) + getMaxYearPrice().hashCode();
      }
      if (hasMinYearPrice()) {
        hash = (37 * hash) + MINYEARPRICE_FIELD_NUMBER;
        hash = (53 * hash) + getMinYearPrice().hashCode();
      }
      if (hasMaxHistoryPrice()) {
        hash = (37 * hash) + MAXHISTORYPRICE_FIELD_NUMBER;
        hash = (53 * hash) + getMaxHistoryPrice().hashCode();
      }
      if (hasMinHistoryPrice()) {
        hash = (37 * hash) + MINHISTORYPRICE_FIELD_NUMBER;
        hash = (53 * hash) + getMinHistoryPrice().hashCode();
      }
      if (hasTrueHoldNum()) {
        hash = (37 * hash) + TRUEHOLDNUM_FIELD_NUMBER;
        hash = (53 * hash) + getTrueHoldNum().hashCode();
      }
      if (hasNowPrice()) {
        hash = (37 * hash) + NOWPRICE_FIELD_NUMBER;
        hash = (53 * hash) + getNowPrice().hashCode();
      }
      if (hasDayIncrHoldNum()) {
        hash = (37 * hash) + DAYINCRHOLDNUM_FIELD_NUMBER;
        hash = (53 * hash) + getDayIncrHoldNum().hashCode();
      }
      if (hasYearToday()) {
        hash = (37 * hash) + YEARTODAY_FIELD_NUMBER;
        hash = (53 * hash) + getYearToday().hashCode();
      }
      if (hasMonthToday()) {
        hash = (37 * hash) + MONTHTODAY_FIELD_NUMBER;
        hash = (53 * hash) + getMonthToday().hashCode();
      }
      if (hasTotalMarketValue()) {
        hash = (37 * hash) + TOTALMARKETVALUE_FIELD_NUMBER;
        hash = (53 * hash) + getTotalMarketValue().hashCode();
      }
      if (hasTotalEquity()) {
        hash = (37 * hash) + TOTALEQUITY_FIELD_NUMBER;
        hash = (53 * hash) + getTotalEquity().hashCode();
      }
      if (hasCirculationValue()) {
        hash = (37 * hash) + CIRCULATIONVALUE_FIELD_NUMBER;
        hash = (53 * hash) + getCirculationValue().hashCode();
      }
      if (hasCirculationStockValue()) {
        hash = (37 * hash) + CIRCULATIONSTOCKVALUE_FIELD_NUMBER;
        hash = (53 * hash) + getCirculationStockValue().hashCode();
      }
      if (hasPeRatioTTM()) {
        hash = (37 * hash) + PERATIOTTM_FIELD_NUMBER;
        hash = (53 * hash) + getPeRatioTTM().hashCode();
      }
      if (hasPeRatioStatic()) {
        hash = (37 * hash) + PERATIOSTATIC_FIELD_NUMBER;
        hash = (53 * hash) + getPeRatioStatic().hashCode();
      }
      if (hasPeRatioDynamic()) {
        hash = (37 * hash) + PERATIODYNAMIC_FIELD_NUMBER;
        hash = (53 * hash) + getPeRatioDynamic().hashCode();
      }
      if (hasPbRatio()) {
        hash = (37 * hash) + PBRATIO_FIELD_NUMBER;
        hash = (53 * hash) + getPbRatio().hashCode();
      }
      if (hasTurnoverRate()) {
        hash = (37 * hash) + TURNOVERRATE_FIELD_NUMBER;
        hash = (53 * hash) + getTurnoverRate().hashCode();
      }
      if (hasQuantityRelativeRatio()) {
        hash = (37 * hash) + QUANTITYRELATIVERATIO_FIELD_NUMBER;
        hash = (53 * hash) + getQuantityRelativeRatio().hashCode();
      }
      if (hasTheCommittee()) {
        hash = (37 * hash) + THECOMMITTEE_FIELD_NUMBER;
        hash = (53 * hash) + getTheCommittee().hashCode();
      }
      if (hasRose()) {
        hash = (37 * hash) + ROSE_FIELD_NUMBER;
        hash = (53 * hash) + getRose().hashCode();
      }
      if (hasFall()) {
        hash = (37 * hash) + FALL_FIELD_NUMBER;
        hash = (53 * hash) + getFall().hashCode();
      }
      if (hasFlat()) {
        hash = (37 * hash) + FLAT_FIELD_NUMBER;
        hash = (53 * hash) + getFlat().hashCode();
      }
      if (hasLatestFiveDayMp()) {
        hash = (37 * hash) + LATESTFIVEDAYMP_FIELD_NUMBER;
        hash = (53 * hash) + getLatestFiveDayMp().hashCode();
      }
      // Unknown fields are mixed in last with multiplier 29, then the result is cached in
      // memoizedHashCode.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public Builder newBuilderForType() {
      // Same as the static newBuilder(): a fresh, empty builder.
      return newBuilder();
    }
    public static Builder newBuilder() {
      // The default instance's toBuilder takes the branch that skips merging, so this costs one
      // allocation.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QuotesProtos.Quotes prototype) {
      // Starts empty, then copies every present field and non-empty list from prototype; lists are
      // shared until the builder modifies them.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The default instance holds nothing worth merging, so it gets a plain new Builder; any
      // other message is copied in through mergeFrom.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // Builder tied to a parent, so that onChanged on it notifies the enclosing builder.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable collector for Quotes. Its bitField0_ holds fields 1 to 25, then four bits that mark
     * which lists it owns, then dealMoney, tradeType and holdNum; bitField1_ holds lotMin onwards.
     * buildPartial translates these bits into the message layout.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        QuotesProtos.QuotesOrBuilder {
      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        // Shares the outer table, so reflection on a builder resolves the same accessors as on a
        // message.
        return QuotesProtos.quotesFieldAccessorTable
            .ensureFieldAccessorsInitialized(
                QuotesProtos.Quotes.class, QuotesProtos.Quotes.Builder.class);
      }

      // Construct using QuotesProtos.Quotes.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        // Records the parent so that this builder's onChanged calls reach it.
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (QuotesProtos.Quotes.alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        // The superclass clear runs first and resets shared builder state, such as unknown fields,
        // before each field is reset below.
        super.clear();
        // Each string goes back to "" and its bit is cleared; the value and the bit change
        // together so hasX and getX stay consistent.
        id_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        mp_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        buy_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        sell_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        open_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        top_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        lastClose_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        margin_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        code_ = "";
        bitField0_ = (bitField0_ & ~0x00000100);
        updatetime_ = "";
        bitField0_ = (bitField0_ & ~0x00000200);
        name_ = "";
        bitField0_ = (bitField0_ & ~0x00000400);
        stopLevel_ = "";
        bitField0_ = (bitField0_ & ~0x00000800);
        dealVol_ = "";
        bitField0_ = (bitField0_ & ~0x00001000);
        spreadDiff_ = "";
        bitField0_ = (bitField0_ & ~0x00002000);
        color_ = "";
        bitField0_ = (bitField0_ & ~0x00004000);
        marginString_ = "";
        bitField0_ = (bitField0_ & ~0x00008000);
        tradeVersion_ = "";
        bitField0_ = (bitField0_ & ~0x00010000);
        falg_ = "";
        bitField0_ = (bitField0_ & ~0x00020000);
        settlementPrice_ = "";
        bitField0_ = (bitField0_ & ~0x00040000);
        digits_ = "";
        bitField0_ = (bitField0_ & ~0x00080000);
        low_ = "";
        bitField0_ = (bitField0_ & ~0x00100000);
        tradeEPID_ = "";
        bitField0_ = (bitField0_ & ~0x00200000);
        tradeable_ = "";
        bitField0_ = (bitField0_ & ~0x00400000);
        exchangeName_ = "";
        bitField0_ = (bitField0_ & ~0x00800000);
        exchangeCode_ = "";
        bitField0_ = (bitField0_ & ~0x01000000);
        // Lists return to the shared EMPTY instance, and their ownership bit is cleared so the
        // next add copies before writing.
        buyPairPrice_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x02000000);
        buyPaircount_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x04000000);
        sellPairPrice_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x08000000);
        sellPaircount_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x10000000);
        // From dealMoney on, the builder's masks differ from the message's: dealMoney is
        // 0x20000000 here but 0x02000000 in a built message.
        dealMoney_ = "";
        bitField0_ = (bitField0_ & ~0x20000000);
        tradeType_ = "";
        bitField0_ = (bitField0_ & ~0x40000000);
        holdNum_ = "";
        bitField0_ = (bitField0_ & ~0x80000000);
        // lotMin is the first field in the builder's bitField1_; clearing it touches 0x1 of that
        // word, not bitField0_.
        lotMin_ = "";
        bitField1_ = (bitField1_ & ~0x00000001);
        lotMax_ = "";
        bitField1_ = (bitField1_ & ~0x00000002);
        spread_ = "";
        bitField1_ = (bitField1_ & ~0x00000004);
        incRange_ = "";
        bitField1_ = (bitField1_ & ~0x00000008);
        upPrice_ = "";
        bitField1_ = (bitField1_ & ~0x00000010);
        downPrice_ = "";
        bitField1_ = (bitField1_ & ~0x00000020);
        max52Price_ = "";
        bitField1_ = (bitField1_ & ~0x00000040);
        min52Price_ = "";
        bitField1_ = (bitField1_ & ~0x00000080);
        maxYearPrice_ = "";
        bitField1_ = (bitField1_ & ~0x00000100);
        minYearPrice_ = "";
        bitField1_ = (bitField1_ & ~0x00000200);
        maxHistoryPrice_ = "";
        bitField1_ = (bitField1_ & ~0x00000400);
        minHistoryPrice_ = "";
        bitField1_ = (bitField1_ & ~0x00000800);
        trueHoldNum_ = "";
        bitField1_ = (bitField1_ & ~0x00001000);
        nowPrice_ = "";
        bitField1_ = (bitField1_ & ~0x00002000);
        dayIncrHoldNum_ = "";
        bitField1_ = (bitField1_ & ~0x00004000);
        yearToday_ = "";
        bitField1_ = (bitField1_ & ~0x00008000);
        monthToday_ = "";
        bitField1_ = (bitField1_ & ~0x00010000);
        totalMarketValue_ = "";
        bitField1_ = (bitField1_ & ~0x00020000);
        totalEquity_ = "";
        bitField1_ = (bitField1_ & ~0x00040000);
        circulationValue_ = "";
        bitField1_ = (bitField1_ & ~0x00080000);
        circulationStockValue_ = "";
        bitField1_ = (bitField1_ & ~0x00100000);
        peRatioTTM_ = "";
        bitField1_ = (bitField1_ & ~0x00200000);
        peRatioStatic_ = "";
        bitField1_ = (bitField1_ & ~0x00400000);
        peRatioDynamic_ = "";
        bitField1_ = (bitField1_ & ~0x00800000);
        pbRatio_ = "";
        bitField1_ = (bitField1_ & ~0x01000000);
        turnoverRate_ = "";
        bitField1_ = (bitField1_ & ~0x02000000);
        quantityRelativeRatio_ = "";
        bitField1_ = (bitField1_ & ~0x04000000);
        theCommittee_ = "";
        bitField1_ = (bitField1_ & ~0x08000000);
        rose_ = "";
        bitField1_ = (bitField1_ & ~0x10000000);
        fall_ = "";
        bitField1_ = (bitField1_ & ~0x20000000);
        flat_ = "";
        bitField1_ = (bitField1_ & ~0x40000000);
        latestFiveDayMp_ = "";
        bitField1_ = (bitField1_ & ~0x80000000);
        // Returns this builder for chaining, now matching a new Builder in content.
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        // Same descriptor the message class returns, so reflective code can treat builder and
        // message alike.
        return QuotesProtos.quotesMessageDescriptor;
      }

      @Override
      public QuotesProtos.Quotes getDefaultInstanceForType() {
        // Lets reflective code get the message type's default instance from a builder without
        // naming Quotes.
        return QuotesProtos.Quotes.getDefaultInstance();
      }

      @Override
      public QuotesProtos.Quotes build() {
        // Builds first, then validates, so the exception can carry the incomplete result.
        QuotesProtos.Quotes result = buildPartial();
        // The only check is that id is present; a builder without setId or a merged id throws
        // here. buildPartial skips this check.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public QuotesProtos.Quotes buildPartial() {
        // Copies every field reference into a new message. Presence bits are translated from
        // builder positions to message positions, because the two layouts differ from field 26 on.
        QuotesProtos.Quotes result = new QuotesProtos.Quotes(this);
        // Snapshots of the builder's bits, read before the list handling below clears ownership
        // bits in bitField0_.
        int from_bitField0_ = bitField0_;
        int from_bitField1_ = bitField1_;
        // The message's bits start at zero, and only fields present in the builder are switched
        // on.
        int to_bitField0_ = 0;
        int to_bitField1_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The value is copied even when absent, so an unset field carries the builder's "" into
        // the message and getId still returns "".
        result.id_ = id_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.mp_ = mp_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.buy_ = buy_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.sell_ = sell_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.open_ = open_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.top_ = top_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.lastClose_ = lastClose_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.margin_ = margin_;
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        result.code_ = code_;
        if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
          to_bitField0_ |= 0x00000200;
        }
        result.updatetime_ = updatetime_;
        if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
          to_bitField0_ |= 0x00000400;
        }
        result.name_ = name_;
        if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
          to_bitField0_ |= 0x00000800;
        }
        result.stopLevel_ = stopLevel_;
        if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
          to_bitField0_ |= 0x00001000;
        }
        result.dealVol_ = dealVol_;
        if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
          to_bitField0_ |= 0x00002000;
        }
        result.spreadDiff_ = spreadDiff_;
        if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
          to_bitField0_ |= 0x00004000;
        }
        result.color_ = color_;
        if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
          to_bitField0_ |= 0x00008000;
        }
        result.marginString_ = marginString_;
        if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
          to_bitField0_ |= 0x00010000;
        }
        result.tradeVersion_ = tradeVersion_;
        if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
          to_bitField0_ |= 0x00020000;
        }
        result.falg_ = falg_;
        if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
          to_bitField0_ |= 0x00040000;
        }
        result.settlementPrice_ = settlementPrice_;
        if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
          to_bitField0_ |= 0x00080000;
        }
        result.digits_ = digits_;
        if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
          to_bitField0_ |= 0x00100000;
        }
        result.low_ = low_;
        if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
          to_bitField0_ |= 0x00200000;
        }
        result.tradeEPID_ = tradeEPID_;
        if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
          to_bitField0_ |= 0x00400000;
        }
        result.tradeable_ = tradeable_;
        if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
          to_bitField0_ |= 0x00800000;
        }
        result.exchangeName_ = exchangeName_;
        if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
          to_bitField0_ |= 0x01000000;
        }
        result.exchangeCode_ = exchangeCode_;
        // If the builder owns a mutable list, it hands out an unmodifiable view and drops
        // ownership. A later add then copies into a new list, so the built message's list never
        // changes.
        if (((bitField0_ & 0x02000000) == 0x02000000)) {
          buyPairPrice_ = buyPairPrice_.getUnmodifiableView();
          bitField0_ = (bitField0_ & ~0x02000000);
        }
        // The message shares the list object; ownership was released just above, so this sharing
        // is one-way.
        result.buyPairPrice_ = buyPairPrice_;
        if (((bitField0_ & 0x04000000) == 0x04000000)) {
          buyPaircount_ = buyPaircount_.getUnmodifiableView();
          bitField0_ = (bitField0_ & ~0x04000000);
        }
        result.buyPaircount_ = buyPaircount_;
        if (((bitField0_ & 0x08000000) == 0x08000000)) {
          sellPairPrice_ = sellPairPrice_.getUnmodifiableView();
          bitField0_ = (bitField0_ & ~0x08000000);
        }
        result.sellPairPrice_ = sellPairPrice_;
        if (((bitField0_ & 0x10000000) == 0x10000000)) {
          sellPaircount_ = sellPaircount_.getUnmodifiableView();
          bitField0_ = (bitField0_ & ~0x10000000);
        }
        result.sellPaircount_ = sellPaircount_;
        // Builder bit 0x20000000 for dealMoney becomes message bit 0x02000000. The three bits
        // before it were the list ownership bits, which have no message counterpart.
        if (((from_bitField0_ & 0x20000000) == 0x20000000)) {
          to_bitField0_ |= 0x02000000;
        }
        result.dealMoney_ = dealMoney_;
        if (((from_bitField0_ & 0x40000000) == 0x40000000)) {
          to_bitField0_ |= 0x04000000;
        }
        result.tradeType_ = tradeType_;
        if (((from_bitField0_ & 0x80000000) == 0x80000000)) {
          to_bitField0_ |= 0x08000000;
        }
        result.holdNum_ = holdNum_;
        // Crosses words: builder bitField1_ 0x1 for lotMin becomes message bitField0_ 0x10000000.
        if (((from_bitField1_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x10000000;
        }
        result.lotMin_ = lotMin_;
        if (((from_bitField1_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x20000000;
        }
        result.lotMax_ = lotMax_;
        if (((from_bitField1_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x40000000;
        }
        result.spread_ = spread_;
        if (((from_bitField1_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x80000000;
        }
        result.incRange_ = incRange_;
        // From upPrice on, builder bitField1_ bits shift down by four into message bitField1_:
        // 0x10 becomes 0x1, and so on up to 0x80000000 becoming 0x8000000.
        if (((from_bitField1_ & 0x00000010) == 0x00000010)) {
          to_bitField1_ |= 0x00000001;
        }
        result.upPrice_ = upPrice_;
        if (((from_bitField1_ & 0x00000020) == 0x00000020)) {
          to_bitField1_ |= 0x00000002;
        }
        result.downPrice_ = downPrice_;
        if (((from_bitField1_ & 0x00000040) == 0x00000040)) {
          to_bitField1_ |= 0x00000004;
        }
        result.max52Price_ = max52Price_;
        if (((from_bitField1_ & 0x00000080) == 0x00000080)) {
          to_bitField1_ |= 0x00000008;
        }
        result.min52Price_ = min52Price_;
        if (((from_bitField1_ & 0x00000100) == 0x00000100)) {
          to_bitField1_ |= 0x00000010;
        }
        result.maxYearPrice_ = maxYearPrice_;
        if (((from_bitField1_ & 0x00000200) == 0x00000200)) {
          to_bitField1_ |= 0x00000020;
        }
        result.minYearPrice_ = minYearPrice_;
        if (((from_bitField1_ & 0x00000400) == 0x00000400)) {
          to_bitField1_ |= 0x00000040;
        }
        result.maxHistoryPrice_ = maxHistoryPrice_;
        if (((from_bitField1_ & 0x00000800) == 0x00000800)) {
          to_bitField1_ |= 0x00000080;
        }
        result.minHistoryPrice_ = minHistoryPrice_;
        if (((from_bitField1_ & 0x00001000) == 0x00001000)) {
          to_bitField1_ |= 0x00000100;
        }
        result.trueHoldNum_ = trueHoldNum_;
        if (((from_bitField1_ & 0x00002000) == 0x00002000)) {
          to_bitField1_ |= 0x00000200;
        }
        result.nowPrice_ = nowPrice_;
        if (((from_bitField1_ & 0x00004000) == 0x00004000)) {
          to_bitField1_ |= 0x00000400;
        }
        result.dayIncrHoldNum_ = dayIncrHoldNum_;
        if (((from_bitField1_ & 0x00008000) == 0x00008000)) {
          to_bitField1_ |= 0x00000800;
        }
        result.yearToday_ = yearToday_;
        if (((from_bitField1_ & 0x00010000) == 0x00010000)) {
          to_bitField1_ |= 0x00001000;
        }
        result.monthToday_ = monthToday_;
        if (((from_bitField1_ & 0x00020000) == 0x00020000)) {
          to_bitField1_ |= 0x00002000;
        }
        result.totalMarketValue_ = totalMarketValue_;
        if (((from_bitField1_ & 0x00040000) == 0x00040000)) {
          to_bitField1_ |= 0x00004000;
        }
        result.totalEquity_ = totalEquity_;
        if (((from_bitField1_ & 0x00080000) == 0x00080000)) {
          to_bitField1_ |= 0x00008000;
        }
        result.circulationValue_ = circulationValue_;
        if (((from_bitField1_ & 0x00100000) == 0x00100000)) {
          to_bitField1_ |= 0x00010000;
        }
        result.circulationStockValue_ = circulationStockValue_;
        if (((from_bitField1_ & 0x00200000) == 0x00200000)) {
          to_bitField1_ |= 0x00020000;
        }
        result.peRatioTTM_ = peRatioTTM_;
        if (((from_bitField1_ & 0x00400000) == 0x00400000)) {
          to_bitField1_ |= 0x00040000;
        }
        result.peRatioStatic_ = peRatioStatic_;
        if (((from_bitField1_ & 0x00800000) == 0x00800000)) {
          to_bitField1_ |= 0x00080000;
        }
        result.peRatioDynamic_ = peRatioDynamic_;
        if (((from_bitField1_ & 0x01000000) == 0x01000000)) {
          to_bitField1_ |= 0x00100000;
        }
        result.pbRatio_ = pbRatio_;
        if (((from_bitField1_ & 0x02000000) == 0x02000000)) {
          to_bitField1_ |= 0x00200000;
        }
        result.turnoverRate_ = turnoverRate_;
        if (((from_bitField1_ & 0x04000000) == 0x04000000)) {
          to_bitField1_ |= 0x00400000;
        }
        result.quantityRelativeRatio_ = quantityRelativeRatio_;
        if (((from_bitField1_ & 0x08000000) == 0x08000000)) {
          to_bitField1_ |= 0x00800000;
        }
        result.theCommittee_ = theCommittee_;
        if (((from_bitField1_ & 0x10000000) == 0x10000000)) {
          to_bitField1_ |= 0x01000000;
        }
        result.rose_ = rose_;
        if (((from_bitField1_ & 0x20000000) == 0x20000000)) {
          to_bitField1_ |= 0x02000000;
        }
        result.fall_ = fall_;
        if (((from_bitField1_ & 0x40000000) == 0x40000000)) {
          to_bitField1_ |= 0x04000000;
        }
        result.flat_ = flat_;
        if (((from_bitField1_ & 0x80000000) == 0x80000000)) {
          to_bitField1_ |= 0x08000000;
        }
        result.latestFiveDayMp_ = latestFiveDayMp_;
        // Both words are assigned only after all translations are done; the partial values are
        // never visible on the result.
        result.bitField0_ = to_bitField0_;
        result.bitField1_ = to_bitField1_;
        // Notifies the superclass that a message was built from this builder.
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        // Delegates to the superclass and narrows the return type to Builder so chained calls keep
        // their type.
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        // The reflective setters below pass through to the superclass, which uses the field
        // accessor table and therefore the same presence rules as the typed setters.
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
      public Builder mergeFrom(Message other) {
        // A Quotes goes to the typed merge below. Any other Message is merged reflectively by the
        // superclass, field by field, through the descriptor.
        if (other instanceof QuotesProtos.Quotes) {
          return mergeFrom((QuotesProtos.Quotes)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(QuotesProtos.Quotes other) {
        // Merging the default instance would change nothing, so the method returns at once.
        if (other == QuotesProtos.Quotes.getDefaultInstance()) {
          return this;
        }
        // Each present field in other overwrites this builder's value and sets the same bit, since
        // both sides use the builder layout for fields 1 to 25. Fields absent in other are left as
        // they are.
        if (other.hasId()) {
          bitField0_ |= 0x00000001;
          id_ = other.id_;
          onChanged();
        }
        if (other.hasMp()) {
          bitField0_ |= 0x00000002;
          mp_ = other.mp_;
          onChanged();
        }
        if (other.hasBuy()) {
          bitField0_ |= 0x00000004;
          buy_ = other.buy_;
          onChanged();
        }
        if (other.hasSell()) {
          bitField0_ |= 0x00000008;
          sell_ = other.sell_;
          onChanged();
        }
        if (other.hasOpen()) {
          bitField0_ |= 0x00000010;
          open_ = other.open_;
          onChanged();
        }
        if (other.hasTop()) {
          bitField0_ |= 0x00000020;
          top_ = other.top_;
          onChanged();
        }
        if (other.hasLastClose()) {
          bitField0_ |= 0x00000040;
          lastClose_ = other.lastClose_;
          onChanged();
        }
        if (other.hasMargin()) {
          bitField0_ |= 0x00000080;
          margin_ = other.margin_;
          onChanged();
        }
        if (other.hasCode()) {
          bitField0_ |= 0x00000100;
          code_ = other.code_;
          onChanged();
        }
        if (other.hasUpdatetime()) {
          bitField0_ |= 0x00000200;
          updatetime_ = other.updatetime_;
          onChanged();
        }
        if (other.hasName()) {
          bitField0_ |= 0x00000400;
          name_ = other.name_;
          onChanged();
        }
        if (other.hasStopLevel()) {
          bitField0_ |= 0x00000800;
          stopLevel_ = other.stopLevel_;
          onChanged();
        }
        if (other.hasDealVol()) {
          bitField0_ |= 0x00001000;
          dealVol_ = other.dealVol_;
          onChanged();
        }
        if (other.hasSpreadDiff()) {
          bitField0_ |= 0x00002000;
          spreadDiff_ = other.spreadDiff_;
          onChanged();
        }
        if (other.hasColor()) {
          bitField0_ |= 0x00004000;
          color_ = other.color_;
          onChanged();
        }
        if (other.hasMarginString()) {
          bitField0_ |= 0x00008000;
          marginString_ = other.marginString_;
          onChanged();
        }
        if (other.hasTradeVersion()) {
          bitField0_ |= 0x00010000;
          tradeVersion_ = other.tradeVersion_;
          onChanged();
        }
        if (other.hasFalg()) {
          bitField0_ |= 0x00020000;
          falg_ = other.falg_;
          onChanged();
        }
        if (other.hasSettlementPrice()) {
          bitField0_ |= 0x00040000;
          settlementPrice_ = other.settlementPrice_;
          onChanged();
        }
        if (other.hasDigits()) {
          bitField0_ |= 0x00080000;
          digits_ = other.digits_;
          onChanged();
        }
        if (other.hasLow()) {
          bitField0_ |= 0x00100000;
          low_ = other.low_;
          onChanged();
        }
        if (other.hasTradeEPID()) {
          bitField0_ |= 0x00200000;
          tradeEPID_ = other.tradeEPID_;
          onChanged();
        }
        if (other.hasTradeable()) {
          bitField0_ |= 0x00400000;
          tradeable_ = other.tradeable_;
          onChanged();
        }
        if (other.hasExchangeName()) {
          bitField0_ |= 0x00800000;
          exchangeName_ = other.exchangeName_;
          onChanged();
        }
        if (other.hasExchangeCode()) {
          bitField0_ |= 0x01000000;
          exchangeCode_ = other.exchangeCode_;
          onChanged();
        }
        // Repeated fields append instead of replacing. For example, this [a] merged with other [b,
        // c] becomes [a, b, c].
        if (!other.buyPairPrice_.isEmpty()) {
          // When this list is empty, other's immutable list is shared directly and ownership is
          // cleared, so a later add copies before writing.
          if (buyPairPrice_.isEmpty()) {
            buyPairPrice_ = other.buyPairPrice_;
            bitField0_ = (bitField0_ & ~0x02000000);
          } else {
            // Otherwise the list is copied into an owned, mutable list before appending, so a list
            // shared with a message is not modified.
            ensureBuyPairPriceIsMutable();
            buyPairPrice_.addAll(other.buyPairPrice_);
          }
          onChanged();
        }
        if (!other.buyPaircount_.isEmpty()) {
          if (buyPaircount_.isEmpty()) {
            buyPaircount_ = other.buyPaircount_;
            bitField0_ = (bitField0_ & ~0x04000000);
          } else {
            ensureBuyPaircountIsMutable();
            buyPaircount_.addAll(other.buyPaircount_);
          }
          onChanged();
        }
        if (!other.sellPairPrice_.isEmpty()) {
          if (sellPairPrice_.isEmpty()) {
            sellPairPrice_ = other.sellPairPrice_;
            bitField0_ = (bitField0_ & ~0x08000000);
          } else {
            ensureSellPairPriceIsMutable();
            sellPairPrice_.addAll(other.sellPairPrice_);
          }
          onChanged();
        }
        if (!other.sellPaircount_.isEmpty()) {
          if (sellPaircount_.isEmpty()) {
            sellPaircount_ = other.sellPaircount_;
            bitField0_ = (bitField0_ & ~0x10000000);
          } else {
            ensureSellPaircountIsMutable();
            sellPaircount_.addAll(other.sellPaircount_);
          }
          onChanged();
        }
        // Bits from here use the builder layout: dealMoney is 0x20000000 even though
        // other.hasDealMoney reads message bit 0x02000000.
        if (other.hasDealMoney()) {
          bitField0_ |= 0x20000000;
          dealMoney_ = other.dealMoney_;
          onChanged();
        }
        if (other.hasTradeType()) {
          bitField0_ |= 0x40000000;
          tradeType_ = other.tradeType_;
          onChanged();
        }
        if (other.hasHoldNum()) {
          bitField0_ |= 0x80000000;
          holdNum_ = other.holdNum_;
          onChanged();
        }
        // lotMin is set in the builder's bitField1_ at 0x1, although in other it is flagged in
        // bitField0_ at 0x10000000.
        if (other.hasLotMin()) {
          bitField1_ |= 0x00000001;
          lotMin_ = other.lotMin_;
          onChanged();
        }
        if (other.hasLotMax()) {
          bitField1_ |= 0x00000002;
          lotMax_ = other.lotMax_;
          onChanged();
        }
        if (other.hasSpread()) {
          bitField1_ |= 0x00000004;
          spread_ = other.spread_;
          onChanged();
        }
        if (other.hasIncRange()) {
          bitField1_ |= 0x00000008;
          incRange_ = other.incRange_;
          onChanged();
        }
        if (other.hasUpPrice()) {
          bitField1_ |= 0x00000010;
          upPrice_ = other.upPrice_;
          onChanged();
        }
        if (other.hasDownPrice()) {
          bitField1_ |= 0x00000020;
          downPrice_ = other.downPrice_;
          onChanged();
        }
        if (other.hasMax52Price()) {
          bitField1_ |= 0x00000040;
          max52Price_ = other.max52Price_;
          onChanged();
        }
        if (other.hasMin52Price()) {
          bitField1_ |= 0x00000080;
          min52Price_ = other.min52Price_;
          onChanged();
        }
        if (other.hasMaxYearPrice()) {
          bitField1_ |= 0x00000100;
          maxYearPrice_ = other.maxYearPrice_;
          onChanged();
        }
        if (other.hasMinYearPrice()) {
          bitField1_ |= 0x00000200;
          minYearPrice_ = other.minYearPrice_;
          onChanged();
        }
        if (other.hasMaxHistoryPrice()) {
          bitField1_ |= 0x00000400;
          maxHistoryPrice_ = other.maxHistoryPrice_;
          onChanged();
        }
        if (other.hasMinHistoryPrice()) {
          bitField1_ |= 0x00000800;
          minHistoryPrice_ = other.minHistoryPrice_;
          onChanged();
        }
        if (other.hasTrueHoldNum()) {
          bitField1_ |= 0x00001000;
          trueHoldNum_ = other.trueHoldNum_;
          onChanged();
        }
        if (other.hasNowPrice()) {
          bitField1_ |= 0x00002000;
          nowPrice_ = other.nowPrice_;
          onChanged();
        }
        if (other.hasDayIncrHoldNum()) {
          bitField1_ |= 0x00004000;
          dayIncrHoldNum_ = other.dayIncrHoldNum_;
          onChanged();
        }
        if (other.hasYearToday()) {
          bitField1_ |= 0x00008000;
          yearToday_ = other.yearToday_;
          onChanged();
        }
        if (other.hasMonthToday()) {
          bitField1_ |= 0x00010000;
          monthToday_ = other.monthToday_;
          onChanged();
        }
        if (other.hasTotalMarketValue()) {
          bitField1_ |= 0x00020000;
          totalMarketValue_ = other.totalMarketValue_;
          onChanged();
        }
        if (other.hasTotalEquity()) {
          bitField1_ |= 0x00040000;
          totalEquity_ = other.totalEquity_;
          onChanged();
        }
        if (other.hasCirculationValue()) {
          bitField1_ |= 0x00080000;
          circulationValue_ = other.circulationValue_;
          onChanged();
        }
        if (other.hasCirculationStockValue()) {
          bitField1_ |= 0x00100000;
          circulationStockValue_ = other.circulationStockValue_;
          onChanged();
        }
        if (other.hasPeRatioTTM()) {
          bitField1_ |= 0x00200000;
          peRatioTTM_ = other.peRatioTTM_;
          onChanged();
        }
        if (other.hasPeRatioStatic()) {
          bitField1_ |= 0x00400000;
          peRatioStatic_ = other.peRatioStatic_;
          onChanged();
        }
        if (other.hasPeRatioDynamic()) {
          bitField1_ |= 0x00800000;
          peRatioDynamic_ = other.peRatioDynamic_;
          onChanged();
        }
        if (other.hasPbRatio()) {
          bitField1_ |= 0x01000000;
          pbRatio_ = other.pbRatio_;
          onChanged();
        }
        if (other.hasTurnoverRate()) {
          bitField1_ |= 0x02000000;
          turnoverRate_ = other.turnoverRate_;
          onChanged();
        }
        if (other.hasQuantityRelativeRatio()) {
          bitField1_ |= 0x04000000;
          quantityRelativeRatio_ = other.quantityRelativeRatio_;
          onChanged();
        }
        if (other.hasTheCommittee()) {
          bitField1_ |= 0x08000000;
          theCommittee_ = other.theCommittee_;
          onChanged();
        }
        if (other.hasRose()) {
          bitField1_ |= 0x10000000;
          rose_ = other.rose_;
          onChanged();
        }
        if (other.hasFall()) {
          bitField1_ |= 0x20000000;
          fall_ = other.fall_;
          onChanged();
        }
        if (other.hasFlat()) {
          bitField1_ |= 0x40000000;
          flat_ = other.flat_;
          onChanged();
        }
        if (other.hasLatestFiveDayMp()) {
          bitField1_ |= 0x80000000;
          latestFiveDayMp_ = other.latestFiveDayMp_;
          onChanged();
        }
        // Unknown fields from other are merged into this builder's set, not swapped in.
        this.mergeUnknownFields(other.unknownFields);
        // Called once more unconditionally, so even a merge that added no fields notifies the
        // parent.
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // Not cached, because the builder can change between calls; like the message check, it
        // tests only id.
        if (!hasId()) {
          return false;
        }
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Stays null if the parser fails before creating any message, and then nothing is merged.
        QuotesProtos.Quotes parsedMessage = null;
        try {
          // Parses a whole separate message first, then merges it, so the builder is updated with
          // that message's fields in one step.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On a parse failure the partial message attached by the parsing constructor is
          // recovered.
          parsedMessage = (QuotesProtos.Quotes) e.getUnfinishedMessage();
          // Rethrows the underlying IOException if the failure wrapped one, otherwise the protocol
          // exception itself.
          throw e.unwrapIOException();
        } finally {
          // Runs on success and on failure, so fields read before an error are still merged into
          // this builder before the exception propagates.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder bits: 0x1 to 0x1000000 for fields 1 to 25 as in the message, 0x2000000 to
       * 0x10000000 for list ownership, then dealMoney, tradeType and holdNum at 0x20000000 to
       * 0x80000000.
       */
      private int bitField0_;
      /**
       * Builder bits for lotMin (0x1) through latestFiveDayMp (0x80000000); all 32 bits are used.
       */
      private int bitField1_;

      /**
       * Builder state for required field 1, bit 0x1 in both layouts. It starts as "" with the bit
       * clear, so build() throws until setId, setIdBytes or a merge supplies it.
       */
      private Object id_ = "";
      /**
       * <code>required string id = 1;</code>
       */
      public boolean hasId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getId() {
        // Same lazy decoding as the message getter; the field is not volatile because it belongs
        // to a builder.
        Object ref = id_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            id_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getIdBytes() {
        // Converts a cached String to bytes and stores the bytes in its place for later byte
        // reads.
        Object ref = id_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          id_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null is rejected before any state changes, so a failed call leaves the builder as it was.
       * onChanged lets a parent builder know this one changed.
       */
      public Builder setId(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000001;
        id_ = value;
        onChanged();
        return this;
      }
      /**
       * Resets to the default instance's value, which is "", not null, so getId never returns null
       * after clearing.
       */
      public Builder clearId() {
        bitField0_ = (bitField0_ & ~0x00000001);
        id_ = getDefaultInstance().getId();
        onChanged();
        return this;
      }
      /**
       * Stores the bytes without a UTF-8 check. getId later decodes them and caches a String only
       * when they are valid.
       */
      public Builder setIdBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000001;
        id_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder state for field 2, bit 0x2, the same position as in the message, so buildPartial
       * copies the bit unchanged.
       */
      private Object mp_ = "";
      public boolean hasMp() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getMp() {
        Object ref = mp_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            mp_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getMpBytes() {
        Object ref = mp_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          mp_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x2 and the value together; passing "" still marks the field present.
       */
      public Builder setMp(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000002;
        mp_ = value;
        onChanged();
        return this;
      }
      /**
       * Clearing drops the bit, so writeTo on the built message omits field 2 entirely.
       */
      public Builder clearMp() {
        bitField0_ = (bitField0_ & ~0x00000002);
        mp_ = getDefaultInstance().getMp();
        onChanged();
        return this;
      }
      public Builder setMpBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000002;
        mp_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 3, bit 0x4 in both layouts.
       */
      private Object buy_ = "";
      public boolean hasBuy() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public String getBuy() {
        Object ref = buy_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            buy_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getBuyBytes() {
        Object ref = buy_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          buy_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * A second call simply replaces the earlier value; optional strings keep only the last
       * assignment.
       */
      public Builder setBuy(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000004;
        buy_ = value;
        onChanged();
        return this;
      }
      public Builder clearBuy() {
        bitField0_ = (bitField0_ & ~0x00000004);
        buy_ = getDefaultInstance().getBuy();
        onChanged();
        return this;
      }
      public Builder setBuyBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000004;
        buy_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 4, bit 0x8 in both layouts.
       */
      private Object sell_ = "";
      public boolean hasSell() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public String getSell() {
        Object ref = sell_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            sell_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getSellBytes() {
        Object ref = sell_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          sell_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null throws NullPointerException; use clearSell to unset the field instead.
       */
      public Builder setSell(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000008;
        sell_ = value;
        onChanged();
        return this;
      }
      public Builder clearSell() {
        bitField0_ = (bitField0_ & ~0x00000008);
        sell_ = getDefaultInstance().getSell();
        onChanged();
        return this;
      }
      public Builder setSellBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000008;
        sell_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 5, bit 0x10 in both layouts.
       */
      private Object open_ = "";
      public boolean hasOpen() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getOpen() {
        Object ref = open_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            open_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getOpenBytes() {
        Object ref = open_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          open_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * The value is stored as given and encoded to UTF-8 only when bytes are requested or the
       * message is serialized.
       */
      public Builder setOpen(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000010;
        open_ = value;
        onChanged();
        return this;
      }
      public Builder clearOpen() {
        bitField0_ = (bitField0_ & ~0x00000010);
        open_ = getDefaultInstance().getOpen();
        onChanged();
        return this;
      }
      public Builder setOpenBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000010;
        open_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 6, bit 0x20 in both layouts.
       */
      private Object top_ = "";
      public boolean hasTop() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public String getTop() {
        Object ref = top_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            top_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTopBytes() {
        Object ref = top_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          top_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Returns this builder, so several setters can be chained before build().
       */
      public Builder setTop(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000020;
        top_ = value;
        onChanged();
        return this;
      }
      public Builder clearTop() {
        bitField0_ = (bitField0_ & ~0x00000020);
        top_ = getDefaultInstance().getTop();
        onChanged();
        return this;
      }
      public Builder setTopBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000020;
        top_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 7, bit 0x40 in both layouts.
       */
      private Object lastClose_ = "";
      public boolean hasLastClose() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public String getLastClose() {
        Object ref = lastClose_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            lastClose_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getLastCloseBytes() {
        Object ref = lastClose_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          lastClose_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x40; buildPartial carries it over as bit 0x40 of the message.
       */
      public Builder setLastClose(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000040;
        lastClose_ = value;
        onChanged();
        return this;
      }
      public Builder clearLastClose() {
        bitField0_ = (bitField0_ & ~0x00000040);
        lastClose_ = getDefaultInstance().getLastClose();
        onChanged();
        return this;
      }
      public Builder setLastCloseBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000040;
        lastClose_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 8, bit 0x80 in both layouts.
       */
      private Object margin_ = "";
      public boolean hasMargin() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public String getMargin() {
        Object ref = margin_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            margin_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getMarginBytes() {
        Object ref = margin_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          margin_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Independent of setMarginString; the two fields share nothing but part of a name.
       */
      public Builder setMargin(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000080;
        margin_ = value;
        onChanged();
        return this;
      }
      public Builder clearMargin() {
        bitField0_ = (bitField0_ & ~0x00000080);
        margin_ = getDefaultInstance().getMargin();
        onChanged();
        return this;
      }
      public Builder setMarginBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000080;
        margin_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 9, bit 0x100 in both layouts.
       */
      private Object code_ = "";
      public boolean hasCode() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public String getCode() {
        Object ref = code_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            code_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getCodeBytes() {
        Object ref = code_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          code_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null is rejected before the bit is set, so hasCode stays accurate after a failed call.
       */
      public Builder setCode(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000100;
        code_ = value;
        onChanged();
        return this;
      }
      public Builder clearCode() {
        bitField0_ = (bitField0_ & ~0x00000100);
        code_ = getDefaultInstance().getCode();
        onChanged();
        return this;
      }
      public Builder setCodeBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000100;
        code_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 10, bit 0x200 in both layouts.
       */
      private Object updatetime_ = "";
      public boolean hasUpdatetime() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      public String getUpdatetime() {
        Object ref = updatetime_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            updatetime_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getUpdatetimeBytes() {
        Object ref = updatetime_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          updatetime_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * The text is stored unvalidated; any format rules belong to the caller.
       */
      public Builder setUpdatetime(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000200;
        updatetime_ = value;
        onChanged();
        return this;
      }
      public Builder clearUpdatetime() {
        bitField0_ = (bitField0_ & ~0x00000200);
        updatetime_ = getDefaultInstance().getUpdatetime();
        onChanged();
        return this;
      }
      public Builder setUpdatetimeBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000200;
        updatetime_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 11, bit 0x400 in both layouts.
       */
      private Object name_ = "";
      public boolean hasName() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      public String getName() {
        Object ref = name_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            name_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          name_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Stores the String reference; getNameBytes converts and caches it on first byte access.
       */
      public Builder setName(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000400;
        name_ = value;
        onChanged();
        return this;
      }
      public Builder clearName() {
        bitField0_ = (bitField0_ & ~0x00000400);
        name_ = getDefaultInstance().getName();
        onChanged();
        return this;
      }
      public Builder setNameBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000400;
        name_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 12, bit 0x800 in both layouts.
       */
      private Object stopLevel_ = "";
      public boolean hasStopLevel() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      public String getStopLevel() {
        Object ref = stopLevel_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            stopLevel_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getStopLevelBytes() {
        Object ref = stopLevel_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          stopLevel_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x800; onChanged is called after the value so the parent sees the new state.
       */
      public Builder setStopLevel(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000800;
        stopLevel_ = value;
        onChanged();
        return this;
      }
      public Builder clearStopLevel() {
        bitField0_ = (bitField0_ & ~0x00000800);
        stopLevel_ = getDefaultInstance().getStopLevel();
        onChanged();
        return this;
      }
      public Builder setStopLevelBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000800;
        stopLevel_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 13, bit 0x1000 in both layouts.
       */
      private Object dealVol_ = "";
      public boolean hasDealVol() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      public String getDealVol() {
        Object ref = dealVol_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            dealVol_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getDealVolBytes() {
        Object ref = dealVol_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          dealVol_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Replaces any earlier value, including one copied in by mergeFrom.
       */
      public Builder setDealVol(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00001000;
        dealVol_ = value;
        onChanged();
        return this;
      }
      public Builder clearDealVol() {
        bitField0_ = (bitField0_ & ~0x00001000);
        dealVol_ = getDefaultInstance().getDealVol();
        onChanged();
        return this;
      }
      public Builder setDealVolBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00001000;
        dealVol_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 14, bit 0x2000 in both layouts.
       */
      private Object spreadDiff_ = "";
      public boolean hasSpreadDiff() {
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      public String getSpreadDiff() {
        Object ref = spreadDiff_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            spreadDiff_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getSpreadDiffBytes() {
        Object ref = spreadDiff_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          spreadDiff_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x2000; unrelated to setSpread, which uses builder bitField1_ bit 0x4.
       */
      public Builder setSpreadDiff(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00002000;
        spreadDiff_ = value;
        onChanged();
        return this;
      }
      public Builder clearSpreadDiff() {
        bitField0_ = (bitField0_ & ~0x00002000);
        spreadDiff_ = getDefaultInstance().getSpreadDiff();
        onChanged();
        return this;
      }
      public Builder setSpreadDiffBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00002000;
        spreadDiff_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 15, bit 0x4000 in both layouts.
       */
      private Object color_ = "";
      public boolean hasColor() {
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      public String getColor() {
        Object ref = color_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            color_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getColorBytes() {
        Object ref = color_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          color_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x4000; field 15 is the last whose wire tag, 122, fits in one byte.
       */
      public Builder setColor(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00004000;
        color_ = value;
        onChanged();
        return this;
      }
      public Builder clearColor() {
        bitField0_ = (bitField0_ & ~0x00004000);
        color_ = getDefaultInstance().getColor();
        onChanged();
        return this;
      }
      public Builder setColorBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00004000;
        color_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 16, bit 0x8000 in both layouts.
       */
      private Object marginString_ = "";
      public boolean hasMarginString() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      public String getMarginString() {
        Object ref = marginString_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            marginString_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getMarginStringBytes() {
        Object ref = marginString_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          marginString_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x8000; when serialized this field costs two tag bytes, since its tag is 130.
       */
      public Builder setMarginString(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00008000;
        marginString_ = value;
        onChanged();
        return this;
      }
      public Builder clearMarginString() {
        bitField0_ = (bitField0_ & ~0x00008000);
        marginString_ = getDefaultInstance().getMarginString();
        onChanged();
        return this;
      }
      public Builder setMarginStringBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00008000;
        marginString_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 17, bit 0x10000 in both layouts.
       */
      private Object tradeVersion_ = "";
      public boolean hasTradeVersion() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
      }
      public String getTradeVersion() {
        Object ref = tradeVersion_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            tradeVersion_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTradeVersionBytes() {
        Object ref = tradeVersion_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          tradeVersion_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x10000 and stores the String reference.
       */
      public Builder setTradeVersion(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00010000;
        tradeVersion_ = value;
        onChanged();
        return this;
      }
      public Builder clearTradeVersion() {
        bitField0_ = (bitField0_ & ~0x00010000);
        tradeVersion_ = getDefaultInstance().getTradeVersion();
        onChanged();
        return this;
      }
      public Builder setTradeVersionBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00010000;
        tradeVersion_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 18, bit 0x20000 in both layouts, spelled exactly as in the
       * descriptor.
       */
      private Object falg_ = "";
      public boolean hasFalg() {
        return ((bitField0_ & 0x00020000) == 0x00020000);
      }
      public String getFalg() {
        Object ref = falg_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            falg_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getFalgBytes() {
        Object ref = falg_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          falg_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x20000; reflective callers reach this method through the accessor table entry
       * Falg.
       */
      public Builder setFalg(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00020000;
        falg_ = value;
        onChanged();
        return this;
      }
      public Builder clearFalg() {
        bitField0_ = (bitField0_ & ~0x00020000);
        falg_ = getDefaultInstance().getFalg();
        onChanged();
        return this;
      }
      public Builder setFalgBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00020000;
        falg_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 19, bit 0x40000 in both layouts.
       */
      private Object settlementPrice_ = "";
      public boolean hasSettlementPrice() {
        return ((bitField0_ & 0x00040000) == 0x00040000);
      }
      public String getSettlementPrice() {
        Object ref = settlementPrice_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            settlementPrice_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getSettlementPriceBytes() {
        Object ref = settlementPrice_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          settlementPrice_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x40000 and replaces any previous value.
       */
      public Builder setSettlementPrice(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00040000;
        settlementPrice_ = value;
        onChanged();
        return this;
      }
      public Builder clearSettlementPrice() {
        bitField0_ = (bitField0_ & ~0x00040000);
        settlementPrice_ = getDefaultInstance().getSettlementPrice();
        onChanged();
        return this;
      }
      public Builder setSettlementPriceBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00040000;
        settlementPrice_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 20, bit 0x80000 in both layouts.
       */
      private Object digits_ = "";
      public boolean hasDigits() {
        return ((bitField0_ & 0x00080000) == 0x00080000);
      }
      public String getDigits() {
        Object ref = digits_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            digits_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getDigitsBytes() {
        Object ref = digits_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          digits_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Stored as a string; nothing checks that the text is numeric.
       */
      public Builder setDigits(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00080000;
        digits_ = value;
        onChanged();
        return this;
      }
      public Builder clearDigits() {
        bitField0_ = (bitField0_ & ~0x00080000);
        digits_ = getDefaultInstance().getDigits();
        onChanged();
        return this;
      }
      public Builder setDigitsBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00080000;
        digits_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 21, bit 0x100000 in both layouts.
       */
      private Object low_ = "";
      public boolean hasLow() {
        return ((bitField0_ & 0x00100000) == 0x00100000);
      }
      public String getLow() {
        Object ref = low_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            low_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getLowBytes() {
        Object ref = low_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          low_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x100000; onChanged then notifies any parent.
       */
      public Builder setLow(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00100000;
        low_ = value;
        onChanged();
        return this;
      }
      public Builder clearLow() {
        bitField0_ = (bitField0_ & ~0x00100000);
        low_ = getDefaultInstance().getLow();
        onChanged();
        return this;
      }
      public Builder setLowBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00100000;
        low_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 22, bit 0x200000 in both layouts.
       */
      private Object tradeEPID_ = "";
      public boolean hasTradeEPID() {
        return ((bitField0_ & 0x00200000) == 0x00200000);
      }
      public String getTradeEPID() {
        Object ref = tradeEPID_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            tradeEPID_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTradeEPIDBytes() {
        Object ref = tradeEPID_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          tradeEPID_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x200000 and stores the reference as given.
       */
      public Builder setTradeEPID(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00200000;
        tradeEPID_ = value;
        onChanged();
        return this;
      }
      public Builder clearTradeEPID() {
        bitField0_ = (bitField0_ & ~0x00200000);
        tradeEPID_ = getDefaultInstance().getTradeEPID();
        onChanged();
        return this;
      }
      public Builder setTradeEPIDBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00200000;
        tradeEPID_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 23, bit 0x400000 in both layouts.
       */
      private Object tradeable_ = "";
      public boolean hasTradeable() {
        return ((bitField0_ & 0x00400000) == 0x00400000);
      }
      public String getTradeable() {
        Object ref = tradeable_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            tradeable_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTradeableBytes() {
        Object ref = tradeable_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          tradeable_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x400000; any string is accepted, not just true or false.
       */
      public Builder setTradeable(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00400000;
        tradeable_ = value;
        onChanged();
        return this;
      }
      public Builder clearTradeable() {
        bitField0_ = (bitField0_ & ~0x00400000);
        tradeable_ = getDefaultInstance().getTradeable();
        onChanged();
        return this;
      }
      public Builder setTradeableBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00400000;
        tradeable_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 24, bit 0x800000 in both layouts.
       */
      private Object exchangeName_ = "";
      public boolean hasExchangeName() {
        return ((bitField0_ & 0x00800000) == 0x00800000);
      }
      public String getExchangeName() {
        Object ref = exchangeName_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            exchangeName_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getExchangeNameBytes() {
        Object ref = exchangeName_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          exchangeName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x800000; the value is written under tag 194 on serialization.
       */
      public Builder setExchangeName(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00800000;
        exchangeName_ = value;
        onChanged();
        return this;
      }
      public Builder clearExchangeName() {
        bitField0_ = (bitField0_ & ~0x00800000);
        exchangeName_ = getDefaultInstance().getExchangeName();
        onChanged();
        return this;
      }
      public Builder setExchangeNameBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00800000;
        exchangeName_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 25, bit 0x1000000, the last bit whose position matches the message
       * layout.
       */
      private Object exchangeCode_ = "";
      public boolean hasExchangeCode() {
        return ((bitField0_ & 0x01000000) == 0x01000000);
      }
      public String getExchangeCode() {
        Object ref = exchangeCode_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            exchangeCode_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getExchangeCodeBytes() {
        Object ref = exchangeCode_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          exchangeCode_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bit 0x1000000; the bits directly above it mean list ownership in this builder.
       */
      public Builder setExchangeCode(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x01000000;
        exchangeCode_ = value;
        onChanged();
        return this;
      }
      public Builder clearExchangeCode() {
        bitField0_ = (bitField0_ & ~0x01000000);
        exchangeCode_ = getDefaultInstance().getExchangeCode();
        onChanged();
        return this;
      }
      public Builder setExchangeCodeBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x01000000;
        exchangeCode_ = value;
        onChanged();
        return this;
      }

      /**
       * Builder list for field 26. It starts as the shared EMPTY list; bit 0x2000000 of bitField0_
       * says whether the builder owns a private mutable copy.
       */
      private LazyStringList buyPairPrice_ = LazyStringArrayList.EMPTY;
      /**
       * Copy-on-write: if the list is not owned (EMPTY, or shared from a message or buildPartial),
       * a new list is made from its contents before the first write.
       */
      private void ensureBuyPairPriceIsMutable() {
        if (!((bitField0_ & 0x02000000) == 0x02000000)) {
          buyPairPrice_ = new LazyStringArrayList(buyPairPrice_);
          bitField0_ |= 0x02000000;
        }
      }
      /**
       * Returns a view that cannot be modified, so callers change the list only through this
       * builder's methods.
       */
      public ProtocolStringList
          getBuyPairPriceList() {
        return buyPairPrice_.getUnmodifiableView();
      }
      public int getBuyPairPriceCount() {
        return buyPairPrice_.size();
      }
      /**
       * Decodes the element at index; an index outside 0 to count-1 throws
       * IndexOutOfBoundsException from the list.
       */
      public String getBuyPairPrice(int index) {
        return buyPairPrice_.get(index);
      }
      /**
       * Replaces one element in place; index must already exist, since set does not grow the list.
       */
      public Builder setBuyPairPrice(
          int index, String value) {
        if (value == null) { throw new NullPointerException(); }
        ensureBuyPairPriceIsMutable();
        buyPairPrice_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * Appends at the end, after taking ownership so a list shared with a built message is left
       * untouched.
       */
      public Builder addBuyPairPrice(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        ensureBuyPairPriceIsMutable();
        buyPairPrice_.add(value);
        onChanged();
        return this;
      }
      /**
       * Drops the list back to EMPTY and releases ownership; a built message sharing the old list
       * is unaffected.
       */
      public Builder clearBuyPairPrice() {
        buyPairPrice_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x02000000);
        onChanged();
        return this;
      }

      /**
       * Builder list for field 27; ownership bit 0x4000000.
       */
      private LazyStringList buyPaircount_ = LazyStringArrayList.EMPTY;
      /**
       * Copies on first write when bit 0x4000000 is clear, as for buyPairPrice.
       */
      private void ensureBuyPaircountIsMutable() {
        if (!((bitField0_ & 0x04000000) == 0x04000000)) {
          buyPaircount_ = new LazyStringArrayList(buyPaircount_);
          bitField0_ |= 0x04000000;
        }
      }
      public ProtocolStringList
          getBuyPaircountList() {
        return buyPaircount_.getUnmodifiableView();
      }
      public int getBuyPaircountCount() {
        return buyPaircount_.size();
      }
      public String getBuyPaircount(int index) {
        return buyPaircount_.get(index);
      }
      /**
       * Replaces the element at an existing index; the null check runs before ownership is taken.
       */
      public Builder setBuyPaircount(
          int index, String value) {
        if (value == null) { throw new NullPointerException(); }
        ensureBuyPaircountIsMutable();
        buyPaircount_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * Appends one element, copying the list first if it is shared.
       */
      public Builder addBuyPaircount(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        ensureBuyPaircountIsMutable();
        buyPaircount_.add(value);
        onChanged();
        return this;
      }
      /**
       * Returns to EMPTY and clears bit 0x4000000.
       */
      public Builder clearBuyPaircount() {
        buyPaircount_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x04000000);
        onChanged();
        return this;
      }

      /**
       * Builder list for field 28; ownership bit 0x8000000.
       */
      private LazyStringList sellPairPrice_ = LazyStringArrayList.EMPTY;
      /**
       * Copies on first write when bit 0x8000000 is clear.
       */
      private void ensureSellPairPriceIsMutable() {
        if (!((bitField0_ & 0x08000000) == 0x08000000)) {
          sellPairPrice_ = new LazyStringArrayList(sellPairPrice_);
          bitField0_ |= 0x08000000;
        }
      }
      public ProtocolStringList
          getSellPairPriceList() {
        return sellPairPrice_.getUnmodifiableView();
      }
      public int getSellPairPriceCount() {
        return sellPairPrice_.size();
      }
      public String getSellPairPrice(int index) {
        return sellPairPrice_.get(index);
      }
      public Builder setSellPairPrice(
          int index, String value) {
        if (value == null) { throw new NullPointerException(); }
        ensureSellPairPriceIsMutable();
        sellPairPrice_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * Appends one element; each element becomes its own tag 226 entry on the wire.
       */
      public Builder addSellPairPrice(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        ensureSellPairPriceIsMutable();
        sellPairPrice_.add(value);
        onChanged();
        return this;
      }
      /**
       * Returns to EMPTY and clears bit 0x8000000.
       */
      public Builder clearSellPairPrice() {
        sellPairPrice_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x08000000);
        onChanged();
        return this;
      }

      /**
       * Builder list for field 29; ownership bit 0x10000000, the last of the four list bits.
       */
      private LazyStringList sellPaircount_ = LazyStringArrayList.EMPTY;
      /**
       * Copies on first write when bit 0x10000000 is clear.
       */
      private void ensureSellPaircountIsMutable() {
        if (!((bitField0_ & 0x10000000) == 0x10000000)) {
          sellPaircount_ = new LazyStringArrayList(sellPaircount_);
          bitField0_ |= 0x10000000;
        }
      }
      public ProtocolStringList
          getSellPaircountList() {
        return sellPaircount_.getUnmodifiableView();
      }
      public int getSellPaircountCount() {
        return sellPaircount_.size();
      }
      public String getSellPaircount(int index) {
        return sellPaircount_.get(index);
      }
      public Builder setSellPaircount(
          int index, String value) {
        if (value == null) { throw new NullPointerException(); }
        ensureSellPaircountIsMutable();
        sellPaircount_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * Appends one element; order of calls is the order written.
       */
      public Builder addSellPaircount(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        ensureSellPaircountIsMutable();
        sellPaircount_.add(value);
        onChanged();
        return this;
      }
      /**
       * Returns to EMPTY and clears bit 0x10000000.
       */
      public Builder clearSellPaircount() {
        sellPaircount_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x10000000);
        onChanged();
        return this;
      }

      /**
       * Builder state for field 30 at bit 0x20000000; buildPartial moves it to message bit
       * 0x2000000.
       */
      private Object dealMoney_ = "";
      public boolean hasDealMoney() {
        return ((bitField0_ & 0x20000000) == 0x20000000);
      }
      public String getDealMoney() {
        Object ref = dealMoney_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            dealMoney_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getDealMoneyBytes() {
        Object ref = dealMoney_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          dealMoney_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets builder bit 0x20000000, not the message's 0x2000000.
       */
      public Builder setDealMoney(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x20000000;
        dealMoney_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x20000000 and restores "".
       */
      public Builder clearDealMoney() {
        bitField0_ = (bitField0_ & ~0x20000000);
        dealMoney_ = getDefaultInstance().getDealMoney();
        onChanged();
        return this;
      }
      public Builder setDealMoneyBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x20000000;
        dealMoney_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 31 at bit 0x40000000; message bit 0x4000000.
       */
      private Object tradeType_ = "";
      public boolean hasTradeType() {
        return ((bitField0_ & 0x40000000) == 0x40000000);
      }
      public String getTradeType() {
        Object ref = tradeType_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            tradeType_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTradeTypeBytes() {
        Object ref = tradeType_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          tradeType_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets builder bit 0x40000000.
       */
      public Builder setTradeType(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x40000000;
        tradeType_ = value;
        onChanged();
        return this;
      }
      public Builder clearTradeType() {
        bitField0_ = (bitField0_ & ~0x40000000);
        tradeType_ = getDefaultInstance().getTradeType();
        onChanged();
        return this;
      }
      public Builder setTradeTypeBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x40000000;
        tradeType_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 32 at bit 0x80000000, the sign bit of bitField0_; message bit
       * 0x8000000.
       */
      private Object holdNum_ = "";
      public boolean hasHoldNum() {
        return ((bitField0_ & 0x80000000) == 0x80000000);
      }
      public String getHoldNum() {
        Object ref = holdNum_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            holdNum_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getHoldNumBytes() {
        Object ref = holdNum_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          holdNum_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets builder bit 0x80000000; the mask test works the same on the sign bit.
       */
      public Builder setHoldNum(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x80000000;
        holdNum_ = value;
        onChanged();
        return this;
      }
      public Builder clearHoldNum() {
        bitField0_ = (bitField0_ & ~0x80000000);
        holdNum_ = getDefaultInstance().getHoldNum();
        onChanged();
        return this;
      }
      public Builder setHoldNumBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x80000000;
        holdNum_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 33 at bitField1_ 0x1; buildPartial moves it across words to
       * message bitField0_ 0x10000000.
       */
      private Object lotMin_ = "";
      public boolean hasLotMin() {
        return ((bitField1_ & 0x00000001) == 0x00000001);
      }
      public String getLotMin() {
        Object ref = lotMin_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            lotMin_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getLotMinBytes() {
        Object ref = lotMin_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          lotMin_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x1, even though a built message reports this field through
       * bitField0_.
       */
      public Builder setLotMin(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000001;
        lotMin_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bitField1_ bit 0x1 and restores "".
       */
      public Builder clearLotMin() {
        bitField1_ = (bitField1_ & ~0x00000001);
        lotMin_ = getDefaultInstance().getLotMin();
        onChanged();
        return this;
      }
      public Builder setLotMinBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000001;
        lotMin_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 34 at bitField1_ 0x2; message bitField0_ 0x20000000.
       */
      private Object lotMax_ = "";
      public boolean hasLotMax() {
        return ((bitField1_ & 0x00000002) == 0x00000002);
      }
      public String getLotMax() {
        Object ref = lotMax_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            lotMax_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getLotMaxBytes() {
        Object ref = lotMax_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          lotMax_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x2.
       */
      public Builder setLotMax(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000002;
        lotMax_ = value;
        onChanged();
        return this;
      }
      public Builder clearLotMax() {
        bitField1_ = (bitField1_ & ~0x00000002);
        lotMax_ = getDefaultInstance().getLotMax();
        onChanged();
        return this;
      }
      public Builder setLotMaxBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000002;
        lotMax_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 35 at bitField1_ 0x4; message bitField0_ 0x40000000.
       */
      private Object spread_ = "";
      public boolean hasSpread() {
        return ((bitField1_ & 0x00000004) == 0x00000004);
      }
      public String getSpread() {
        Object ref = spread_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            spread_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getSpreadBytes() {
        Object ref = spread_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          spread_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x4; unrelated to setSpreadDiff in the first word.
       */
      public Builder setSpread(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000004;
        spread_ = value;
        onChanged();
        return this;
      }
      public Builder clearSpread() {
        bitField1_ = (bitField1_ & ~0x00000004);
        spread_ = getDefaultInstance().getSpread();
        onChanged();
        return this;
      }
      public Builder setSpreadBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000004;
        spread_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 36 at bitField1_ 0x8; message bitField0_ 0x80000000.
       */
      private Object incRange_ = "";
      public boolean hasIncRange() {
        return ((bitField1_ & 0x00000008) == 0x00000008);
      }
      public String getIncRange() {
        Object ref = incRange_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            incRange_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getIncRangeBytes() {
        Object ref = incRange_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          incRange_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x8.
       */
      public Builder setIncRange(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000008;
        incRange_ = value;
        onChanged();
        return this;
      }
      public Builder clearIncRange() {
        bitField1_ = (bitField1_ & ~0x00000008);
        incRange_ = getDefaultInstance().getIncRange();
        onChanged();
        return this;
      }
      public Builder setIncRangeBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000008;
        incRange_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 37 at bitField1_ 0x10; message bitField1_ 0x1.
       */
      private Object upPrice_ = "";
      public boolean hasUpPrice() {
        return ((bitField1_ & 0x00000010) == 0x00000010);
      }
      public String getUpPrice() {
        Object ref = upPrice_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            upPrice_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getUpPriceBytes() {
        Object ref = upPrice_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          upPrice_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x10, which buildPartial shifts down four places.
       */
      public Builder setUpPrice(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000010;
        upPrice_ = value;
        onChanged();
        return this;
      }
      public Builder clearUpPrice() {
        bitField1_ = (bitField1_ & ~0x00000010);
        upPrice_ = getDefaultInstance().getUpPrice();
        onChanged();
        return this;
      }
      public Builder setUpPriceBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000010;
        upPrice_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 38 at bitField1_ 0x20; message bitField1_ 0x2.
       */
      private Object downPrice_ = "";
      public boolean hasDownPrice() {
        return ((bitField1_ & 0x00000020) == 0x00000020);
      }
      public String getDownPrice() {
        Object ref = downPrice_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            downPrice_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getDownPriceBytes() {
        Object ref = downPrice_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          downPrice_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x20.
       */
      public Builder setDownPrice(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000020;
        downPrice_ = value;
        onChanged();
        return this;
      }
      public Builder clearDownPrice() {
        bitField1_ = (bitField1_ & ~0x00000020);
        downPrice_ = getDefaultInstance().getDownPrice();
        onChanged();
        return this;
      }
      public Builder setDownPriceBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000020;
        downPrice_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 39 at bitField1_ 0x40; message bitField1_ 0x4.
       */
      private Object max52Price_ = "";
      public boolean hasMax52Price() {
        return ((bitField1_ & 0x00000040) == 0x00000040);
      }
      public String getMax52Price() {
        Object ref = max52Price_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            max52Price_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getMax52PriceBytes() {
        Object ref = max52Price_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          max52Price_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x40.
       */
      public Builder setMax52Price(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000040;
        max52Price_ = value;
        onChanged();
        return this;
      }
      public Builder clearMax52Price() {
        bitField1_ = (bitField1_ & ~0x00000040);
        max52Price_ = getDefaultInstance().getMax52Price();
        onChanged();
        return this;
      }
      public Builder setMax52PriceBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000040;
        max52Price_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 40 at bitField1_ 0x80; message bitField1_ 0x8.
       */
      private Object min52Price_ = "";
      public boolean hasMin52Price() {
        return ((bitField1_ & 0x00000080) == 0x00000080);
      }
      public String getMin52Price() {
        Object ref = min52Price_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            min52Price_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getMin52PriceBytes() {
        Object ref = min52Price_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          min52Price_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x80.
       */
      public Builder setMin52Price(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000080;
        min52Price_ = value;
        onChanged();
        return this;
      }
      public Builder clearMin52Price() {
        bitField1_ = (bitField1_ & ~0x00000080);
        min52Price_ = getDefaultInstance().getMin52Price();
        onChanged();
        return this;
      }
      public Builder setMin52PriceBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000080;
        min52Price_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 41 at bitField1_ 0x100; message bitField1_ 0x10.
       */
      private Object maxYearPrice_ = "";
      public boolean hasMaxYearPrice() {
        return ((bitField1_ & 0x00000100) == 0x00000100);
      }
      public String getMaxYearPrice() {
        Object ref = maxYearPrice_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            maxYearPrice_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getMaxYearPriceBytes() {
        Object ref = maxYearPrice_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          maxYearPrice_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x100.
       */
      public Builder setMaxYearPrice(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000100;
        maxYearPrice_ = value;
        onChanged();
        return this;
      }
      public Builder clearMaxYearPrice() {
        bitField1_ = (bitField1_ & ~0x00000100);
        maxYearPrice_ = getDefaultInstance().getMaxYearPrice();
        onChanged();
        return this;
      }
      public Builder setMaxYearPriceBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000100;
        maxYearPrice_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 42 at bitField1_ 0x200; message bitField1_ 0x20.
       */
      private Object minYearPrice_ = "";
      public boolean hasMinYearPrice() {
        return ((bitField1_ & 0x00000200) == 0x00000200);
      }
      public String getMinYearPrice() {
        Object ref = minYearPrice_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            minYearPrice_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getMinYearPriceBytes() {
        Object ref = minYearPrice_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          minYearPrice_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x200.
       */
      public Builder setMinYearPrice(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000200;
        minYearPrice_ = value;
        onChanged();
        return this;
      }
      public Builder clearMinYearPrice() {
        bitField1_ = (bitField1_ & ~0x00000200);
        minYearPrice_ = getDefaultInstance().getMinYearPrice();
        onChanged();
        return this;
      }
      public Builder setMinYearPriceBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000200;
        minYearPrice_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 43 at bitField1_ 0x400; message bitField1_ 0x40.
       */
      private Object maxHistoryPrice_ = "";
      public boolean hasMaxHistoryPrice() {
        return ((bitField1_ & 0x00000400) == 0x00000400);
      }
      public String getMaxHistoryPrice() {
        Object ref = maxHistoryPrice_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            maxHistoryPrice_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getMaxHistoryPriceBytes() {
        Object ref = maxHistoryPrice_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          maxHistoryPrice_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x400.
       */
      public Builder setMaxHistoryPrice(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000400;
        maxHistoryPrice_ = value;
        onChanged();
        return this;
      }
      public Builder clearMaxHistoryPrice() {
        bitField1_ = (bitField1_ & ~0x00000400);
        maxHistoryPrice_ = getDefaultInstance().getMaxHistoryPrice();
        onChanged();
        return this;
      }
      public Builder setMaxHistoryPriceBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000400;
        maxHistoryPrice_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 44 at bitField1_ 0x800; message bitField1_ 0x80.
       */
      private Object minHistoryPrice_ = "";
      public boolean hasMinHistoryPrice() {
        return ((bitField1_ & 0x00000800) == 0x00000800);
      }
      public String getMinHistoryPrice() {
        Object ref = minHistoryPrice_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            minHistoryPrice_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getMinHistoryPriceBytes() {
        Object ref = minHistoryPrice_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          minHistoryPrice_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x800.
       */
      public Builder setMinHistoryPrice(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000800;
        minHistoryPrice_ = value;
        onChanged();
        return this;
      }
      public Builder clearMinHistoryPrice() {
        bitField1_ = (bitField1_ & ~0x00000800);
        minHistoryPrice_ = getDefaultInstance().getMinHistoryPrice();
        onChanged();
        return this;
      }
      public Builder setMinHistoryPriceBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00000800;
        minHistoryPrice_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 45 at bitField1_ 0x1000; message bitField1_ 0x100.
       */
      private Object trueHoldNum_ = "";
      public boolean hasTrueHoldNum() {
        return ((bitField1_ & 0x00001000) == 0x00001000);
      }
      public String getTrueHoldNum() {
        Object ref = trueHoldNum_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            trueHoldNum_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTrueHoldNumBytes() {
        Object ref = trueHoldNum_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          trueHoldNum_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x1000.
       */
      public Builder setTrueHoldNum(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00001000;
        trueHoldNum_ = value;
        onChanged();
        return this;
      }
      public Builder clearTrueHoldNum() {
        bitField1_ = (bitField1_ & ~0x00001000);
        trueHoldNum_ = getDefaultInstance().getTrueHoldNum();
        onChanged();
        return this;
      }
      public Builder setTrueHoldNumBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00001000;
        trueHoldNum_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 46 at bitField1_ 0x2000; message bitField1_ 0x200.
       */
      private Object nowPrice_ = "";
      public boolean hasNowPrice() {
        return ((bitField1_ & 0x00002000) == 0x00002000);
      }
      public String getNowPrice() {
        Object ref = nowPrice_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            nowPrice_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getNowPriceBytes() {
        Object ref = nowPrice_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          nowPrice_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x2000.
       */
      public Builder setNowPrice(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00002000;
        nowPrice_ = value;
        onChanged();
        return this;
      }
      public Builder clearNowPrice() {
        bitField1_ = (bitField1_ & ~0x00002000);
        nowPrice_ = getDefaultInstance().getNowPrice();
        onChanged();
        return this;
      }
      public Builder setNowPriceBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00002000;
        nowPrice_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 67 at bitField1_ 0x4000; message bitField1_ 0x400. The
       * field-number gap from 47 to 66 takes no bits.
       */
      private Object dayIncrHoldNum_ = "";
      public boolean hasDayIncrHoldNum() {
        return ((bitField1_ & 0x00004000) == 0x00004000);
      }
      public String getDayIncrHoldNum() {
        Object ref = dayIncrHoldNum_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            dayIncrHoldNum_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getDayIncrHoldNumBytes() {
        Object ref = dayIncrHoldNum_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          dayIncrHoldNum_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x4000; the value is written under tag 538.
       */
      public Builder setDayIncrHoldNum(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00004000;
        dayIncrHoldNum_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bitField1_ bit 0x4000 and restores "".
       */
      public Builder clearDayIncrHoldNum() {
        bitField1_ = (bitField1_ & ~0x00004000);
        dayIncrHoldNum_ = getDefaultInstance().getDayIncrHoldNum();
        onChanged();
        return this;
      }
      public Builder setDayIncrHoldNumBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00004000;
        dayIncrHoldNum_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 68 at bitField1_ 0x8000; message bitField1_ 0x800.
       */
      private Object yearToday_ = "";
      public boolean hasYearToday() {
        return ((bitField1_ & 0x00008000) == 0x00008000);
      }
      public String getYearToday() {
        Object ref = yearToday_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            yearToday_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getYearTodayBytes() {
        Object ref = yearToday_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          yearToday_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x8000.
       */
      public Builder setYearToday(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00008000;
        yearToday_ = value;
        onChanged();
        return this;
      }
      public Builder clearYearToday() {
        bitField1_ = (bitField1_ & ~0x00008000);
        yearToday_ = getDefaultInstance().getYearToday();
        onChanged();
        return this;
      }
      public Builder setYearTodayBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00008000;
        yearToday_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 69 at bitField1_ 0x10000; message bitField1_ 0x1000.
       */
      private Object monthToday_ = "";
      public boolean hasMonthToday() {
        return ((bitField1_ & 0x00010000) == 0x00010000);
      }
      public String getMonthToday() {
        Object ref = monthToday_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            monthToday_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getMonthTodayBytes() {
        Object ref = monthToday_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          monthToday_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x10000.
       */
      public Builder setMonthToday(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00010000;
        monthToday_ = value;
        onChanged();
        return this;
      }
      public Builder clearMonthToday() {
        bitField1_ = (bitField1_ & ~0x00010000);
        monthToday_ = getDefaultInstance().getMonthToday();
        onChanged();
        return this;
      }
      public Builder setMonthTodayBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00010000;
        monthToday_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 70 at bitField1_ 0x20000; message bitField1_ 0x2000.
       */
      private Object totalMarketValue_ = "";
      public boolean hasTotalMarketValue() {
        return ((bitField1_ & 0x00020000) == 0x00020000);
      }
      public String getTotalMarketValue() {
        Object ref = totalMarketValue_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            totalMarketValue_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTotalMarketValueBytes() {
        Object ref = totalMarketValue_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          totalMarketValue_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x20000.
       */
      public Builder setTotalMarketValue(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00020000;
        totalMarketValue_ = value;
        onChanged();
        return this;
      }
      public Builder clearTotalMarketValue() {
        bitField1_ = (bitField1_ & ~0x00020000);
        totalMarketValue_ = getDefaultInstance().getTotalMarketValue();
        onChanged();
        return this;
      }
      public Builder setTotalMarketValueBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00020000;
        totalMarketValue_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 71 at bitField1_ 0x40000; message bitField1_ 0x4000.
       */
      private Object totalEquity_ = "";
      public boolean hasTotalEquity() {
        return ((bitField1_ & 0x00040000) == 0x00040000);
      }
      public String getTotalEquity() {
        Object ref = totalEquity_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            totalEquity_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTotalEquityBytes() {
        Object ref = totalEquity_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          totalEquity_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x40000.
       */
      public Builder setTotalEquity(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00040000;
        totalEquity_ = value;
        onChanged();
        return this;
      }
      public Builder clearTotalEquity() {
        bitField1_ = (bitField1_ & ~0x00040000);
        totalEquity_ = getDefaultInstance().getTotalEquity();
        onChanged();
        return this;
      }
      public Builder setTotalEquityBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00040000;
        totalEquity_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 72 at bitField1_ 0x80000; message bitField1_ 0x8000.
       */
      private Object circulationValue_ = "";
      public boolean hasCirculationValue() {
        return ((bitField1_ & 0x00080000) == 0x00080000);
      }
      public String getCirculationValue() {
        Object ref = circulationValue_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            circulationValue_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getCirculationValueBytes() {
        Object ref = circulationValue_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          circulationValue_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x80000.
       */
      public Builder setCirculationValue(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00080000;
        circulationValue_ = value;
        onChanged();
        return this;
      }
      public Builder clearCirculationValue() {
        bitField1_ = (bitField1_ & ~0x00080000);
        circulationValue_ = getDefaultInstance().getCirculationValue();
        onChanged();
        return this;
      }
      public Builder setCirculationValueBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00080000;
        circulationValue_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 73 at bitField1_ 0x100000; message bitField1_ 0x10000.
       */
      private Object circulationStockValue_ = "";
      public boolean hasCirculationStockValue() {
        return ((bitField1_ & 0x00100000) == 0x00100000);
      }
      public String getCirculationStockValue() {
        Object ref = circulationStockValue_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            circulationStockValue_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getCirculationStockValueBytes() {
        Object ref = circulationStockValue_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          circulationStockValue_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x100000.
       */
      public Builder setCirculationStockValue(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00100000;
        circulationStockValue_ = value;
        onChanged();
        return this;
      }
      public Builder clearCirculationStockValue() {
        bitField1_ = (bitField1_ & ~0x00100000);
        circulationStockValue_ = getDefaultInstance().getCirculationStockValue();
        onChanged();
        return this;
      }
      public Builder setCirculationStockValueBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00100000;
        circulationStockValue_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 74 at bitField1_ 0x200000; message bitField1_ 0x20000.
       */
      private Object peRatioTTM_ = "";
      public boolean hasPeRatioTTM() {
        return ((bitField1_ & 0x00200000) == 0x00200000);
      }
      public String getPeRatioTTM() {
        Object ref = peRatioTTM_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            peRatioTTM_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getPeRatioTTMBytes() {
        Object ref = peRatioTTM_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          peRatioTTM_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x200000.
       */
      public Builder setPeRatioTTM(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00200000;
        peRatioTTM_ = value;
        onChanged();
        return this;
      }
      public Builder clearPeRatioTTM() {
        bitField1_ = (bitField1_ & ~0x00200000);
        peRatioTTM_ = getDefaultInstance().getPeRatioTTM();
        onChanged();
        return this;
      }
      public Builder setPeRatioTTMBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00200000;
        peRatioTTM_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 75 at bitField1_ 0x400000; message bitField1_ 0x40000.
       */
      private Object peRatioStatic_ = "";
      public boolean hasPeRatioStatic() {
        return ((bitField1_ & 0x00400000) == 0x00400000);
      }
      public String getPeRatioStatic() {
        Object ref = peRatioStatic_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            peRatioStatic_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getPeRatioStaticBytes() {
        Object ref = peRatioStatic_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          peRatioStatic_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x400000.
       */
      public Builder setPeRatioStatic(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00400000;
        peRatioStatic_ = value;
        onChanged();
        return this;
      }
      public Builder clearPeRatioStatic() {
        bitField1_ = (bitField1_ & ~0x00400000);
        peRatioStatic_ = getDefaultInstance().getPeRatioStatic();
        onChanged();
        return this;
      }
      public Builder setPeRatioStaticBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00400000;
        peRatioStatic_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 76 at bitField1_ 0x800000; message bitField1_ 0x80000.
       */
      private Object peRatioDynamic_ = "";
      public boolean hasPeRatioDynamic() {
        return ((bitField1_ & 0x00800000) == 0x00800000);
      }
      public String getPeRatioDynamic() {
        Object ref = peRatioDynamic_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            peRatioDynamic_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getPeRatioDynamicBytes() {
        Object ref = peRatioDynamic_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          peRatioDynamic_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x800000.
       */
      public Builder setPeRatioDynamic(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00800000;
        peRatioDynamic_ = value;
        onChanged();
        return this;
      }
      public Builder clearPeRatioDynamic() {
        bitField1_ = (bitField1_ & ~0x00800000);
        peRatioDynamic_ = getDefaultInstance().getPeRatioDynamic();
        onChanged();
        return this;
      }
      public Builder setPeRatioDynamicBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x00800000;
        peRatioDynamic_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 77 at bitField1_ 0x1000000; message bitField1_ 0x100000.
       */
      private Object pbRatio_ = "";
      public boolean hasPbRatio() {
        return ((bitField1_ & 0x01000000) == 0x01000000);
      }
      public String getPbRatio() {
        Object ref = pbRatio_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            pbRatio_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getPbRatioBytes() {
        Object ref = pbRatio_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          pbRatio_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x1000000.
       */
      public Builder setPbRatio(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x01000000;
        pbRatio_ = value;
        onChanged();
        return this;
      }
      public Builder clearPbRatio() {
        bitField1_ = (bitField1_ & ~0x01000000);
        pbRatio_ = getDefaultInstance().getPbRatio();
        onChanged();
        return this;
      }
      public Builder setPbRatioBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x01000000;
        pbRatio_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 78 at bitField1_ 0x2000000; message bitField1_ 0x200000.
       */
      private Object turnoverRate_ = "";
      public boolean hasTurnoverRate() {
        return ((bitField1_ & 0x02000000) == 0x02000000);
      }
      public String getTurnoverRate() {
        Object ref = turnoverRate_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            turnoverRate_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTurnoverRateBytes() {
        Object ref = turnoverRate_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          turnoverRate_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x2000000.
       */
      public Builder setTurnoverRate(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x02000000;
        turnoverRate_ = value;
        onChanged();
        return this;
      }
      public Builder clearTurnoverRate() {
        bitField1_ = (bitField1_ & ~0x02000000);
        turnoverRate_ = getDefaultInstance().getTurnoverRate();
        onChanged();
        return this;
      }
      public Builder setTurnoverRateBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x02000000;
        turnoverRate_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 79 at bitField1_ 0x4000000; message bitField1_ 0x400000.
       */
      private Object quantityRelativeRatio_ = "";
      public boolean hasQuantityRelativeRatio() {
        return ((bitField1_ & 0x04000000) == 0x04000000);
      }
      public String getQuantityRelativeRatio() {
        Object ref = quantityRelativeRatio_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            quantityRelativeRatio_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getQuantityRelativeRatioBytes() {
        Object ref = quantityRelativeRatio_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          quantityRelativeRatio_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x4000000.
       */
      public Builder setQuantityRelativeRatio(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x04000000;
        quantityRelativeRatio_ = value;
        onChanged();
        return this;
      }
      public Builder clearQuantityRelativeRatio() {
        bitField1_ = (bitField1_ & ~0x04000000);
        quantityRelativeRatio_ = getDefaultInstance().getQuantityRelativeRatio();
        onChanged();
        return this;
      }
      public Builder setQuantityRelativeRatioBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x04000000;
        quantityRelativeRatio_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 80 at bitField1_ 0x8000000; message bitField1_ 0x800000.
       */
      private Object theCommittee_ = "";
      public boolean hasTheCommittee() {
        return ((bitField1_ & 0x08000000) == 0x08000000);
      }
      public String getTheCommittee() {
        Object ref = theCommittee_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            theCommittee_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTheCommitteeBytes() {
        Object ref = theCommittee_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          theCommittee_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x8000000.
       */
      public Builder setTheCommittee(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x08000000;
        theCommittee_ = value;
        onChanged();
        return this;
      }
      public Builder clearTheCommittee() {
        bitField1_ = (bitField1_ & ~0x08000000);
        theCommittee_ = getDefaultInstance().getTheCommittee();
        onChanged();
        return this;
      }
      public Builder setTheCommitteeBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x08000000;
        theCommittee_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 81 at bitField1_ 0x10000000; message bitField1_ 0x1000000.
       */
      private Object rose_ = "";
      public boolean hasRose() {
        return ((bitField1_ & 0x10000000) == 0x10000000);
      }
      public String getRose() {
        Object ref = rose_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            rose_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getRoseBytes() {
        Object ref = rose_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          rose_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x10000000.
       */
      public Builder setRose(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x10000000;
        rose_ = value;
        onChanged();
        return this;
      }
      public Builder clearRose() {
        bitField1_ = (bitField1_ & ~0x10000000);
        rose_ = getDefaultInstance().getRose();
        onChanged();
        return this;
      }
      public Builder setRoseBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x10000000;
        rose_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 82 at bitField1_ 0x20000000; message bitField1_ 0x2000000.
       */
      private Object fall_ = "";
      public boolean hasFall() {
        return ((bitField1_ & 0x20000000) == 0x20000000);
      }
      public String getFall() {
        Object ref = fall_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            fall_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getFallBytes() {
        Object ref = fall_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          fall_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x20000000.
       */
      public Builder setFall(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x20000000;
        fall_ = value;
        onChanged();
        return this;
      }
      public Builder clearFall() {
        bitField1_ = (bitField1_ & ~0x20000000);
        fall_ = getDefaultInstance().getFall();
        onChanged();
        return this;
      }
      public Builder setFallBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x20000000;
        fall_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 83 at bitField1_ 0x40000000; message bitField1_ 0x4000000.
       */
      private Object flat_ = "";
      public boolean hasFlat() {
        return ((bitField1_ & 0x40000000) == 0x40000000);
      }
      public String getFlat() {
        Object ref = flat_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            flat_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getFlatBytes() {
        Object ref = flat_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          flat_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x40000000.
       */
      public Builder setFlat(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x40000000;
        flat_ = value;
        onChanged();
        return this;
      }
      public Builder clearFlat() {
        bitField1_ = (bitField1_ & ~0x40000000);
        flat_ = getDefaultInstance().getFlat();
        onChanged();
        return this;
      }
      public Builder setFlatBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x40000000;
        flat_ = value;
        onChanged();
        return this;
      }
      /**
       * Builder state for field 84 at bitField1_ 0x80000000, the builder's last bit; message
       * bitField1_ 0x8000000.
       */
      private Object latestFiveDayMp_ = "";
      public boolean hasLatestFiveDayMp() {
        return ((bitField1_ & 0x80000000) == 0x80000000);
      }
      public String getLatestFiveDayMp() {
        Object ref = latestFiveDayMp_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            latestFiveDayMp_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getLatestFiveDayMpBytes() {
        Object ref = latestFiveDayMp_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          latestFiveDayMp_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Sets bitField1_ bit 0x80000000, the sign bit; the mask test in hasLatestFiveDayMp still
       * works.
       */
      public Builder setLatestFiveDayMp(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x80000000;
        latestFiveDayMp_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the top bit with the mask ~0x80000000 and restores "".
       */
      public Builder clearLatestFiveDayMp() {
        bitField1_ = (bitField1_ & ~0x80000000);
        latestFiveDayMp_ = getDefaultInstance().getLatestFiveDayMp();
        onChanged();
        return this;
      }
      /**
       * Stores bytes as given; decoding and UTF-8 validation wait until getLatestFiveDayMp is
       * called.
       */
      public Builder setLatestFiveDayMpBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        bitField1_ |= 0x80000000;
        latestFiveDayMp_ = value;
        onChanged();
        return this;
      }

      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Replaces the builder's whole unknown-field set; the final modifier keeps subclasses from
        // changing this.
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Merges into the existing unknown-field set instead of replacing it.
        return super.mergeUnknownFields(unknownFields);
      }
    }

    /**
     * Shared empty message created in the static block below. newBuilder, toBuilder and mergeFrom
     * compare against it by identity.
     */
    private static final QuotesProtos.Quotes DEFAULT_INSTANCE;
    static {
      // Uses the no-argument constructor, so every string is "", every list is EMPTY, and no
      // presence bit is set; hasId is false, so this instance fails isInitialized.
      DEFAULT_INSTANCE = new QuotesProtos.Quotes();
    }

    public static QuotesProtos.Quotes getDefaultInstance() {
      // Always returns the same instance, which is why identity comparison with it works in
      // mergeFrom and toBuilder.
      return DEFAULT_INSTANCE;
    }

    /**
     * Parses with the parsing constructor and does not check that id is present; a missing
     * required field is caught only where isInitialized is checked, such as Builder.build.
     */
    @Deprecated public static final Parser<Quotes>
        PARSER = new AbstractParser<Quotes>() {
      @Override
      public Quotes parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
          // A new message per call; parse errors surface as InvalidProtocolBufferException
          // carrying the partial message.
          return new Quotes(input, extensionRegistry);
      }
    };

    @Override
    public Parser<Quotes> getParserForType() {
      // Returns the shared PARSER, which reflective callers use to parse this type.
      return PARSER;
    }

    @Override
    public QuotesProtos.Quotes getDefaultInstanceForType() {
      // Same shared empty instance as getDefaultInstance, exposed through the instance-level
      // interface method.
      return DEFAULT_INSTANCE;
    }

  }


}
