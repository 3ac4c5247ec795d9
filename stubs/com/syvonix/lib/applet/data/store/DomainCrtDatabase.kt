// Stand-in for the applet runtime's database of the domain certificates its stores hand out (per
// group), held in memory; the applet-info request (AppletInfoRequest) saves a group's list.
package com.syvonix.lib.applet.data.store

import android.app.Application
import com.syvonix.lib.applet.db.entity.DomainCrt

class DomainCrtDatabase private constructor() {
    private val groups = HashMap<String, DomainCrtDao>()

    fun domainCrtDao(groupId: String): DomainCrtDao = synchronized(groups) { groups.getOrPut(groupId) { DomainCrtDao() } }

    class DomainCrtDao {
        private val crts = mutableListOf<DomainCrt>()

        fun insert(crt: DomainCrt) = synchronized(crts) { crts.add(crt) }

        fun replaceAll(list: List<DomainCrt>) = synchronized(crts) {
            crts.clear()
            crts.addAll(list)
        }

        fun queryAll(): List<DomainCrt>? = synchronized(crts) { crts.toList() }
    }

    companion object {
        private val instance = DomainCrtDatabase()

        @JvmStatic
        fun getInstance(application: Application): DomainCrtDatabase = instance
    }
}
