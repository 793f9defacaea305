// Stand-in for the part of Android's start that Robolectric leaves out: each test is a fresh
// process start, in which the manifest's content providers (androidx.startup's
// InitializationProvider) are created before Application.onCreate, as on a device. The start and
// the tests run under it.
package host

import androidx.startup.AppInitializer
import com.synetra.equalizer.store.PresetDatabase
import org.koin.core.context.GlobalContext
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

class HostRunner(klass: Class<*>) : RobolectricTestRunner(klass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val env = (sandbox as AndroidSandbox).testEnvironment
        env.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(env, true)
        // a new process starts without the singletons an earlier one made: no initializer has
        // run, Koin is not started, no database is open
        for ((type, field) in listOf(AppInitializer::class.java to "sInstance", PresetDatabase::class.java to "INSTANCE")) {
            sandbox.bootstrappedClass<Any>(type).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        val koin = sandbox.bootstrappedClass<Any>(GlobalContext::class.java)
        koin.getMethod("stopKoin").invoke(koin.getField("INSTANCE").get(null))
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
