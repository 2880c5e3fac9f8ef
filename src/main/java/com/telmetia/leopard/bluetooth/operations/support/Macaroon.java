/*
 * Holds a macaroon as a list of CBOR caveats plus a tag, and converts it to and from CBOR bytes.
 * decode reads a caveat array followed by a byte-string tag, which may be wrapped inside one outer
 * byte string. encode writes the caveat array and tag back out. computeTag makes tags as
 * HMAC-SHA256 cut to 16 bytes. addCaveat and setTag change the instance in place.
 */
package com.telmetia.leopard.bluetooth.operations.support;

import app.reflect.ByteArrayFactory;
import reflect.BytesGetter;
import app.reflect.CborBuildBridge;
import app.reflect.CborBuilderBridge;
import app.reflect.CborEncodeBridge;
import app.reflect.DefaultConverterFactory;
import app.reflect.DataItemsBridge;
import app.reflect.ListDecodeBridge;
import app.reflect.MacaroonFactory;
import app.reflect.MajorTypeGetter;
import app.reflect.ObjectAdderBridge;
import app.reflect.StreamConstructorBridge;
import app.reflect.StreamEncoderFactory;
import app.reflect.ValueAdder;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.MajorType;

import com.google.android.apps.weave.gcd.security.HmacSha256Algorithm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * A macaroon made of a list of CBOR caveats and a tag.
 */
public class Macaroon {
	private List<DataItem> mCaveats;
	private byte[] mTag;

	private Macaroon(List<DataItem> caveats, byte[] tag) {
		mCaveats = caveats;
		mTag = tag;
	}

	/**
	 * HMAC-SHA256 gives 32 bytes, of which only the first 16 are kept; a null or shorter result is
	 * returned unchanged.
	 */
	public static byte[] computeTag(byte[] key, byte[] message) {
		byte[] result = HmacSha256Algorithm.compute(key, message);

		if (result != null && result.length > 16) {
			return Arrays.copyOfRange(result, 0, 16);
		}

		return result;
	}

	public static Macaroon decode(byte[] encodedMacaroon)
			throws CborException {

		List<DataItem> encodedItems = ListDecodeBridge.decodeList(StreamConstructorBridge.openFromStream(
				new ByteArrayInputStream(encodedMacaroon)));

		// The macaroon may be wrapped in a byte string
		if (MajorTypeGetter.getMajorType(encodedItems.get(0)) == MajorType.BYTE_STRING) {
			// In the wrapped form, the byte string's contents are decoded again as CBOR and
			// replace the outer items.
			byte[] macaroonBytes = BytesGetter.getBytes((ByteString) encodedItems.get(0));

			encodedItems = ListDecodeBridge.decodeList(StreamConstructorBridge.openFromStream(
					new ByteArrayInputStream(macaroonBytes)));
		}

		// The first item must be a CBOR array and the second a byte string, otherwise the casts
		// throw ClassCastException.
		Array caveats = (Array) encodedItems.get(0);

		return MacaroonFactory.createMacaroon(
				DataItemsBridge.getDataItemList(caveats), BytesGetter.getBytes((ByteString) encodedItems.get(1)));
	}

	public void addCaveat(byte[] caveat) {
		ByteString newCaveat = ByteArrayFactory.newFromBytes(caveat);
		mCaveats.add(newCaveat);
	}

	/**
	 * Each caveat is copied into a fresh array, which is then written ahead of the tag.
	 */
	public byte[] encode() throws CborException {
		Array builder = DefaultConverterFactory.newConverterInstance();
		for (DataItem caveat : mCaveats) {
			ObjectAdderBridge.add(builder, caveat);
		}

		ByteArrayOutputStream encodedOutput = new ByteArrayOutputStream();
		CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(encodedOutput),
				CborBuildBridge.buildList(
						ValueAdder.addValues(ValueAdder.addValues(CborBuilderBridge.newCborBuilder(), builder), new ByteString(mTag))));

		return encodedOutput.toByteArray();
	}

	public List<DataItem> getCaveats() {
		return mCaveats;
	}

	public byte[] getTag() {
		return mTag;
	}

	public void setTag(byte[] mTag) {
		this.mTag = mTag;
	}
}
