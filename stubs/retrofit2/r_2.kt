// Stand-in for the obfuscated Retrofit that RetrofitManager holds: a(Class) creates the service,
// handing on to retrofit2 with its Gson converter and RxJava 2 adapter; calls that return c.a.ab
// get the adapter's Observable wrapped.
package retrofit2

import c.a.ab
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class r_2(baseUrl: String) {

    private val retrofit = Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(object : CallAdapter.Factory() {
            private val rx = RxJava2CallAdapterFactory.create()

            override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
                if (getRawType(returnType) != ab::class.java) return null
                val observableType = TypeToken.getParameterized(Observable::class.java, getParameterUpperBound(0, returnType as ParameterizedType)).type
                @Suppress("UNCHECKED_CAST")
                val adapter = rx.get(observableType, annotations, retrofit) as CallAdapter<Any, Observable<Any>>
                return object : CallAdapter<Any, ab<Any>> {
                    override fun responseType(): Type = adapter.responseType()

                    override fun adapt(call: Call<Any>): ab<Any> = ab(adapter.adapt(call))
                }
            }
        }).build()

    fun <T> a(service: Class<T>): T = retrofit.create(service)
}
