package com.gd.ebridge.features.workflow.caseview
