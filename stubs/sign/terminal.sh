#!/bin/bash
# The network of the sign-in terminal stand-in (sign.SignTerminal), which runs as its own host:
# a network namespace school-sign and a veth pair on link-local addresses,
#   sign-host 169.254.80.1/30 here  <->  sign-term 169.254.80.2/30 in school-sign (broadcast .3).
# Needs root and iproute2.
#   terminal.sh start CLASSES FROM TO   (re)makes the network and starts the terminal in it,
#                                       with its classes at CLASSES and the sign window FROM-TO (HHmm)
#   terminal.sh stop                    ends the terminal, removes the veth pair and the namespace
NS=school-sign

stop() {
	for pid in $(ip netns pids $NS 2>/dev/null); do
		kill $pid
	done
	# wait (5 s at most) until they have ended
	for i in $(seq 50); do
		[ -z "$(ip netns pids $NS 2>/dev/null)" ] && break
		sleep 0.1
	done
	ip link del sign-host 2>/dev/null
	ip netns del $NS 2>/dev/null
	return 0
}

case "$1" in
start)
	stop
	set -e
	ip netns add $NS
	ip link add sign-host type veth peer name sign-term netns $NS
	ip addr add 169.254.80.1/30 brd + dev sign-host
	ip link set sign-host up
	ip -n $NS addr add 169.254.80.2/30 brd + dev sign-term
	ip -n $NS link set sign-term up
	ip netns exec $NS java -cp "$2" sign.SignTerminal 169.254.80.3 "$3" "$4" >/dev/null 2>&1 &
	# wait (10 s at most) until the terminal listens on its port 8080
	for i in $(seq 100); do
		ip netns exec $NS ss -Hnul 'sport = :8080' | grep -q . && break
		sleep 0.1
	done
	;;
stop)
	stop
	;;
esac
