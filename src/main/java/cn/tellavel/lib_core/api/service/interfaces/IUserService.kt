/*
 * Contract for fetching a user as a Single that emits one RMUser.
 */
package cn.tellavel.lib_core.api.service.interfaces

import cn.tellavel.lib_core.models.RMUser
import io.reactivex.Single

interface IUserService {

    fun user(): Single<RMUser>

}
