/*
 * A Gson type token that keeps the generic type List<ImPacket>, which type erasure would otherwise
 * lose.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.im.socketlibrary.packet.ImPacket;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ImPacketListTypeToken extends TypeToken<List<ImPacket>>
{
}
