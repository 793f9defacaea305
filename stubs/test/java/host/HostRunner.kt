// Stand-in for the part of Android's start that Robolectric leaves out: each test is a fresh
// process start, in which the manifest's content providers (androidx.startup's
// InitializationProvider) are created before Application.onCreate, as on a device. The start and
// the tests run under it.
package host

import androidx.startup.AppInitializer
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

class HostRunner(klass: Class<*>) : RobolectricTestRunner(klass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val env = (sandbox as AndroidSandbox).testEnvironment
        env.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(env, true)
        // a new process has not run any initializer yet
        sandbox.bootstrappedClass<Any>(AppInitializer::class.java).getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
