/*
 * Reads a protobuf message by hand with CodedInputStream, one field at a time, into an
 * AdAutoStrategy. Field 1 becomes strategyId, and each field 2 is appended to a list of raw byte
 * tables. Unknown fields are skipped, so input that carries extra fields still parses.
 */
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载到本地的广告自动策略表（protobuf）：1 策略 ID，2 策略表（可重复）
 */
public final class AdAutoStrategyProto {
    private AdAutoStrategyProto() {
    }

    public static final class AdAutoStrategy {
        private String strategyId = "";
        private final List<ByteString> adAutoStrategyTables = new ArrayList<>();

        public static AdAutoStrategy parseFrom(InputStream input) throws IOException {
            AdAutoStrategy strategy = new AdAutoStrategy();
            CodedInputStream in = CodedInputStream.newInstance(input);
            int tag;
            // readTag returns 0 at the end of input, which ends the loop.
            while ((tag = in.readTag()) != 0) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1:
                        // Throws an IOException subtype on invalid UTF-8. If field 1 appears more
                        // than once, the last value wins.
                        strategy.strategyId = in.readStringRequireUtf8();
                        break;
                    case 2:
                        // The tables keep their input order and are not decoded here.
                        strategy.adAutoStrategyTables.add(in.readBytes());
                        break;
                    default:
                        in.skipField(tag);
                        break;
                }
            }
            return strategy;
        }

        public String getStrategyId() {
            return strategyId;
        }

        /**
         * Returns the internal list itself, so callers can change it.
         */
        public List<ByteString> getAdAutoStrategyTablesList() {
            return adAutoStrategyTables;
        }
    }
}
