/*
 * Turns a tapped dialog entry into a DestinationFilter applied on the main dispatcher, always
 * carrying the control's selected destinations and name. A SelectMember entry is passed as it is,
 * a TeamGroup is passed as a rebuilt copy, and any other entry yields a filter without a member.
 * The copy keeps only the group's add mode, its name and the device ids resolved through
 * getFilledDestinations.
 */
package com.gd.ebridge.features.workflow.view

import com.gd.model.workflow.Destination
import com.gd.model.workflow.DestinationFilter
import com.gd.model.workflow.SelectMember
import com.gd.model.workflow.TeamGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TeamControlView.teamMemberDialogClickedAction(
    teamMemberList: List<Any>,
    position: Int
) {
        val teamMember = teamMemberList[position]
        // Exact class comparison, so an instance of a TeamGroup subclass takes this branch rather
        // than the group path.
        if(teamMember.javaClass != TeamGroup::class.java)
        {
            if(teamMember.javaClass == SelectMember::class.java)
            {
                withContext(Dispatchers.Main) {
                    this@teamMemberDialogClickedAction.caseViewInterface.applyDestinationFilter(
                        DestinationFilter(
                            teamMember as SelectMember,
                            this@teamMemberDialogClickedAction.control.selectedDestinations,
                            "${this@teamMemberDialogClickedAction.control.name}"
                        )
                    )
                }
            }
            else {
                withContext(Dispatchers.Main) {
                    this@teamMemberDialogClickedAction.caseViewInterface.applyDestinationFilter(
                        DestinationFilter(
                            this@teamMemberDialogClickedAction.control.selectedDestinations,
                            "${this@teamMemberDialogClickedAction.control.name}"
                        )
                    )
                }
            }
            return
        }
        val teamGroup = teamMember as TeamGroup

        // Destinations are rebuilt holding only deviceId, so the resolver's other Destination
        // fields are dropped; for example, a group resolving to ids 4 and 7 yields two bare
        // destinations.
        val copy = TeamGroup()
        copy.addMode = teamGroup.addMode
        copy.name = teamGroup.name

        // Without a resolver or a resolved list, the copy keeps no destinations
        val deviceIdList = getFilledDestinations?.let {
            it(teamGroup.destinations)
                ?.map(Destination::deviceId)
        } ?: ArrayList<Int>()

        deviceIdList.forEach { deviceId ->

            copy.destinations.add(
                Destination().also { destination ->
                    destination.deviceId = deviceId
                }
            )
        }

        // Like both other branches, the filter is applied on the main dispatcher.
        withContext(Dispatchers.Main) {
            this@teamMemberDialogClickedAction.caseViewInterface.applyDestinationFilter(
                DestinationFilter(
                    copy,
                    this@teamMemberDialogClickedAction.control.selectedDestinations,
                    "${this@teamMemberDialogClickedAction.control.name}"
                )
            )
        }
    }
