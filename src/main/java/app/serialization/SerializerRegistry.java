/*
 * Holds five serializer maps that all point at one empty read-only map after construction, and
 * looks up a serializer by KClass. Only serializers is read: lookupSerializer checks both
 * arguments for null, fetches the entry for the class and hands it to t_2.p, returning nothing to
 * the caller.
 */
package app.serialization;

import kotlin.collections.MapsKt;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import com.applovin.impl.adview.t_2;

import java.util.List;
import java.util.Map;

/**
 * 序列化器注册表：持有五张映射表，构造时均指向同一个空表。
 */
public final class SerializerRegistry {

    public final Map serializers;

    public final Map generatedSerializers;

    public final Map contextualSerializers;

    public final Map polymorphicSerializers;

    public final Map defaultSerializers;

    /**
     * 构造注册表，所有映射表都指向同一个空表。
     */
    public SerializerRegistry() {
        // One instance is shared by all five final fields, so a lookup through any of them sees
        // the same entries.
        Map serializerMap = MapsKt.emptyMap();
        serializers = serializerMap;
        generatedSerializers = serializers;
        contextualSerializers = generatedSerializers;
        polymorphicSerializers = contextualSerializers;
        defaultSerializers = polymorphicSerializers;
    }

    /**
     * 按目标类型从映射表中取出序列化器并交给 {@code t_2.p} 处理。
     *
     * @param kClass                 目标类型，不能为 `null`。
     * @param typeArgumentsSerializers 类型实参序列化器列表，不能为 `null`。
     */
    public final void lookupSerializer(KClass kClass, List typeArgumentsSerializers) {
        // Each check throws NullPointerException naming the parameter when given null; the list
        // itself is not otherwise used.
        Intrinsics.checkNotNullParameter(kClass, "kClass");
        Intrinsics.checkNotNullParameter(typeArgumentsSerializers, "typeArgumentsSerializers");
        // Map.get yields null for a class with no entry, and that null is passed on as well.
        t_2.p(serializers.get(kClass));
    }
}
