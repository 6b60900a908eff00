/*
 * EditBoxControl subtype that adds no members and keeps all of its inherited behaviour.
 */
package com.gd.model.workflow

class WeightControl : EditBoxControl()
