#!/bin/sh
# STAND-IN for the kill tool that RAM runs (tools/ of RemoteADOWSMonitor): ends the process whose PID it is given.
exec kill "$1"
