/*
 * Fetches the user through HttpClient at the USER_INFO path and exposes one shared, lazily created
 * UserService. Callers use get(), which goes through getInstance(): the first call creates the
 * instance, and later calls return that same one.
 */
package cn.tellavel.lib_core.api.service.interfaces

import cn.tellavel.lib_core.api.HttpClient
import cn.tellavel.lib_core.api.path.UserPath
import cn.tellavel.lib_core.models.RMUser
import io.reactivex.Single

class UserService : IUserService {

    override fun user(): Single<RMUser> {
        return HttpClient.get(UserPath.USER_INFO.path, mapOf<String, Any>(), RMUser::class.java)
    }

    companion object {

        private var instance: UserService? = null

        private fun setInstance(userService: UserService) {
            instance = userService
        }

        // Lazily creates the shared instance on first access
        private fun getInstance(): UserService? {
            if (instance == null) {
                instance = UserService()
            }
            return instance
        }

        fun get(): UserService {
            // The !! cannot fail, because getInstance() assigns the instance before it returns.
            return getInstance()!!
        }
    }

}
